package com.sap.bpem.bl.exception;

/**
 * Raised when an index of a log entry context cannot be built or read.
 */
public class IndexException extends BLException {

	private static final long serialVersionUID = 1L;

	/**
	 * ComparisonValue turns this into an IllegalParameterException for query callers.
	 */
	public IndexException(String msg) {
		super(msg);
	}

	public IndexException(Throwable cause) {
		super(cause);
	}

}
