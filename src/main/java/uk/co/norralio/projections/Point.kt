package uk.co.norralio.projections

/**
 * A point as (x, y): for WGS84, longitude then latitude.
 */
data class Point(val x: Double, val y: Double)
