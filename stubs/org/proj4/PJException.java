/*
 * Stand-in for PROJ.4's Java binding (not served here): the error a failed transform raises.
 */
package org.proj4;

public class PJException extends Exception {

    public PJException(String message) {
        super(message);
    }
}
