/*
 * BLException subtype whose constructors pass any message and cause straight to the superclass.
 */
package com.sap.bpem.bl.exception;

public class BLIndexPersistException extends BLException {

	public BLIndexPersistException() {
		super();
	}

	public BLIndexPersistException(String message, Throwable cause) {
		super(message, cause);
	}

	public BLIndexPersistException(String message) {
		super(message);
	}

	public BLIndexPersistException(Throwable cause) {
		super(cause);
	}

}
