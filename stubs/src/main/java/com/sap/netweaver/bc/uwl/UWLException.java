package com.sap.netweaver.bc.uwl;

/**
 * Stand-in for the worklist's exception.
 */
public class UWLException extends Exception {
    private static final long serialVersionUID = 1L;

    public UWLException(String message) {
        super(message);
    }
}
