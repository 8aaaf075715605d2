package com.sap.bpem.bl.exception;

/**
 * Exception thrown when an incompatible filter option is used.
 */
public class IncompatibleFilterOptionException extends BLException {

	/**
	 * Default constructor.
	 */
	public IncompatibleFilterOptionException() {
		super();
	}
	
	/**
	 * Constructor with exception message and throwable cause.
	 * 
	 * @param msg the specific exception details.
	 * @param cause originating throwable.
	 */
	public IncompatibleFilterOptionException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor with exception message.
	 * 
	 * @param msg the specific exception details.
	 */
	public IncompatibleFilterOptionException(String msg) {
		super(msg);
	}

	/**
	 * Constructor with throwable cause.
	 * 
	 * @param cause originating throwable.
	 */
	public IncompatibleFilterOptionException(Throwable cause) {
		super(cause);
	}

}
