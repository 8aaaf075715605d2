/*
 * Unchecked base for database access failures, thrown for example when a data source lookup fails;
 * constructors only delegate upward.
 */
package com.sap.bpem.base.db.exception;

import com.sap.bpem.base.exception.BPEMBaseRuntimeException;

public class DBAccessRuntimeException extends BPEMBaseRuntimeException {
	private static final long serialVersionUID = -7514178635475261720L;

	public DBAccessRuntimeException(String message) {
		super(message);
	}

	public DBAccessRuntimeException(Throwable cause) {
		super(cause);
	}

	public DBAccessRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
