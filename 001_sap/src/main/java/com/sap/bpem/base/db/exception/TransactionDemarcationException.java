/*
 * Extends DBAccessRuntimeException, so handlers for database access failures also catch it;
 * constructors only forward to the superclass.
 */
package com.sap.bpem.base.db.exception;

public class TransactionDemarcationException extends DBAccessRuntimeException {
    private static final long serialVersionUID = -5352383989912324840L;

    public TransactionDemarcationException(String message) {
        super(message);
    }

    public TransactionDemarcationException(Throwable cause) {
        super(cause);
    }

    public TransactionDemarcationException(String message, Throwable cause) {
        super(message, cause);
    }
}
