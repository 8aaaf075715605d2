package com.sap.bpem.base.command.processor;

import com.sap.bpem.base.exception.BPEMBaseException;

/**
 * Command processor exception class
 */
public class CommandProcessorException extends BPEMBaseException {
   
	private static final long serialVersionUID = 8150886345841103445L;

	/**
	 * Constructor
	 * 
	 * @param message
	 */
	public CommandProcessorException(String message) {
        // Passes the message to BPEMBaseException.
        super(message);
    }

    /**
     * Constructor
     * 
     * @param cause
     */
    public CommandProcessorException(Throwable cause) {
        // Passes the cause to BPEMBaseException.
        super(cause);
    }
    
    /**
     * Constructor
     * 
     * @param message
     * @param cause
     */
    public CommandProcessorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
