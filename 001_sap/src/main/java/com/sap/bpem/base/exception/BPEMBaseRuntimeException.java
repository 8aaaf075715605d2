package com.sap.bpem.base.exception;

/**
 * Unchecked base exception; it has no no-argument constructor, so every instance carries a message
 * or a cause.
 */
public class BPEMBaseRuntimeException extends RuntimeException {
    /**
     * Fixed serial id; keep it stable while the serialized form stays compatible.
     */
    private static final long serialVersionUID = -5379288631115543697L;

    /**
     * Constructor with message
     * 
     * @param message detail message
     */
    public BPEMBaseRuntimeException(String message) {
        super(message);
    }

    /**
     * Constructor with cause
     * 
     * @param cause Throwable causing the BPEMBaseRuntimeException
     */
    public BPEMBaseRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor with message, cause
     * 
     * @param message detail message
     * @param cause Throwable causing the BPEMBaseRuntimeException
     */
    public BPEMBaseRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
