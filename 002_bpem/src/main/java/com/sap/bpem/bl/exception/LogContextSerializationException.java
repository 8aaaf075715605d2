/*
 * BLException subtype with its own serial version UID; the constructors pass message and cause to
 * the superclass, and the no-argument one relies on the implicit super call.
 */
package com.sap.bpem.bl.exception;

public class LogContextSerializationException extends BLException {

	private static final long serialVersionUID = 8353809518219135230L;

	public LogContextSerializationException() {}
	
	public LogContextSerializationException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public LogContextSerializationException(String msg) {
		super(msg);
	}

	public LogContextSerializationException(Throwable cause) {
		super(cause);
	}

}
