/*
 * Reports a failed coordinate transform and keeps the underlying exception as its cause.
 */
package uk.co.norralio.projections

class IllegalTransformException(message: String, exception: Exception) : Exception(message, exception)
