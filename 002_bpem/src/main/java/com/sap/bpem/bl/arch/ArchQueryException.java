/*
 * Checked exception that both getLogEntries methods of IArchBusinessLogManager declare; it only
 * passes a message and cause up to Exception.
 */
package com.sap.bpem.bl.arch;

public class ArchQueryException extends Exception {

	public ArchQueryException() {
		super();
	}

	public ArchQueryException(String message) {
		super(message);
	}

	public ArchQueryException(String message, Throwable cause) {
		super(message, cause);
	}

}
