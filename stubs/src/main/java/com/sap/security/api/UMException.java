package com.sap.security.api;

/**
 * Stand-in for the user management's exception.
 */
public class UMException extends Exception {
    private static final long serialVersionUID = 1L;

    public UMException(String message) {
        super(message);
    }
}
