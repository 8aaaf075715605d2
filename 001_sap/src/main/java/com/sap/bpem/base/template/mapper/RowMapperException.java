package com.sap.bpem.base.template.mapper;

/**
 * Failure of a row mapper to turn a result row into an object.
 */
public class RowMapperException extends Exception {
    private static final long serialVersionUID = 1L;

    public RowMapperException(String message) {
        super(message);
    }

    public RowMapperException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With a cause alone, the message is the cause's toString value, or null when the cause is
     * null.
     */
    public RowMapperException(Throwable cause) {
        super(cause);
    }
}
