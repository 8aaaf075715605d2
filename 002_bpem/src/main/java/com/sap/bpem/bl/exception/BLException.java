/*
 * Base checked exception of the business log, offering the four usual constructors of Exception.
 */
package com.sap.bpem.bl.exception;

/**
 * Base of the business log's checked exceptions.
 */
public class BLException extends Exception {

	private static final long serialVersionUID = 1L;

	public BLException() {
		super();
	}

	public BLException(String msg) {
		super(msg);
	}

	public BLException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public BLException(Throwable cause) {
		super(cause);
	}

}
