/*
 * Unchecked exception in the BPEM base hierarchy whose three constructors pass a message, a cause
 * or both straight to the superclass.
 */
package com.sap.bpem.base.db.exception;

import com.sap.bpem.base.exception.BPEMBaseRuntimeException;

public class AlreadyCommittedException extends BPEMBaseRuntimeException {
    private static final long serialVersionUID = -5333543553623573163L;

    public AlreadyCommittedException(String message) {
        super(message);
    }

    public AlreadyCommittedException(Throwable cause) {
        super(cause);
    }

    public AlreadyCommittedException(String message, Throwable cause) {
        super(message, cause);
    }
}
