package com.sap.bpem.bl.exception;

/**
 * Exception thrown whenever there is a problem executing a
 * query.
 */
public class BLQueryException extends BLException {

	/**
	 * Serial constant.
	 */
	private static final long serialVersionUID = 8695992318209135030L;

	/**
	 * Default constructor.
	 */
	public BLQueryException() {
		super();
	}
	
	/**
	 * Constructor with exception message and throwable cause.
	 * 
	 * @param msg the specific exception details.
	 * @param cause originating throwable.
	 */
	public BLQueryException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Constructor with exception message.
	 * 
	 * @param msg the specific exception details.
	 */
	public BLQueryException(String msg) {
		super(msg);
	}

	/**
	 * Constructor with throwable cause.
	 * 
	 * @param cause originating throwable.
	 */
	public BLQueryException(Throwable cause) {
		super(cause);
	}

}
