package com.sap.bpem.base.command;

import com.sap.bpem.base.exception.BPEMBaseException;

/**
 * Failure of a single command; the processor records it per command.
 */
public class CommandException extends BPEMBaseException {
    private static final long serialVersionUID = 1L;

    public CommandException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause of this command's failure.
     */
    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
