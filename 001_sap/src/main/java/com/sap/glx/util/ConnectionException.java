package com.sap.glx.util;

/**
 * A connection object could neither be found nor started by the Connector.
 */
public class ConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message is the cause's toString value, or null for a null cause.
     */
    public ConnectionException(Throwable cause) {
        super(cause);
    }
}
