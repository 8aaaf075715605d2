/*
 * BLException subtype with a fixed serial version UID; its constructors forward any message and
 * cause to the superclass.
 */
package com.sap.bpem.bl.exception;

public class BLPersistException extends BLException {

	private static final long serialVersionUID = 8695939759209135030L;

	public BLPersistException() {};
	
	public BLPersistException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public BLPersistException(String msg) {
		super(msg);
	}

	public BLPersistException(Throwable cause) {
		super(cause);
	}

}
