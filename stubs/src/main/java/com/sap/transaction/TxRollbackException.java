package com.sap.transaction;

/**
 * Stand-in: thrown by TxManager.commitLevel when the transaction was rolled back instead.
 */
public class TxRollbackException extends TxException {
    private static final long serialVersionUID = 1L;

    public TxRollbackException(String message) {
        super(message);
    }
}
