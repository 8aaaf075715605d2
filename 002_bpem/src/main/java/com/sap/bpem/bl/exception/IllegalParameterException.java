package com.sap.bpem.bl.exception;

/**
 * Raised for a missing or illegal parameter of a business log call.
 */
public class IllegalParameterException extends BLException {

	private static final long serialVersionUID = 1L;

	public IllegalParameterException(String msg) {
		super(msg);
	}

	/**
	 * ComparisonValue wraps an IndexException here when a value does not fit its type.
	 */
	public IllegalParameterException(Throwable cause) {
		super(cause);
	}

}
