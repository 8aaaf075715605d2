package com.sap.guid;

/**
 * Stand-in: thrown for a GUID version the generator does not offer.
 */
public class GUIDVersionException extends Exception {
    private static final long serialVersionUID = 1L;

    public GUIDVersionException(String message) {
        super(message);
    }
}
