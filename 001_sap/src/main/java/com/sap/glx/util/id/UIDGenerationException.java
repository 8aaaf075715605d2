/*
 * Unchecked exception signalling that a UID could not be produced, such as a failing GUID
 * generator or an unloadable configured generator class.
 */
package com.sap.glx.util.id;

public class UIDGenerationException extends RuntimeException {
	public UIDGenerationException() {
		super();
	}

	/** @see RuntimeException */
	public UIDGenerationException(String message, Throwable cause) {
		super(message, cause);
	}

	/** @see RuntimeException */
	public UIDGenerationException(String message) {
		super(message);
	}

	/** @see RuntimeException */
	public UIDGenerationException(Throwable cause) {
		super(cause);
	}
}
