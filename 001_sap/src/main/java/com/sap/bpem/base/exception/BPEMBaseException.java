package com.sap.bpem.base.exception;

/**
 * Checked base exception for this package; callers must declare or catch it, unlike
 * BPEMBaseRuntimeException.
 */
public class BPEMBaseException extends Exception {
    /**
     * Fixed serial id keeps serialized instances readable across builds; change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = -1716499980802274322L;

    /**
     * Default constructor
     */
    public BPEMBaseException() {
        super();
    }

    /**
     * Constructor with message
     * 
     * @param message detail message
     */
    public BPEMBaseException(String message) {
        super(message);
    }

    /**
     * Constructor with cause
     * 
     * @param cause Throwable causing the BPEMBaseException
     */
    public BPEMBaseException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor with message, cause
     * 
     * @param message detail message
     * @param cause Throwable causing the BPEMBaseException
     */
    public BPEMBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
