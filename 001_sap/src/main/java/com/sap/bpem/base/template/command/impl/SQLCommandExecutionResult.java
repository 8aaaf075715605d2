package com.sap.bpem.base.template.command.impl;

import com.sap.tc.logging.Location;

import java.sql.ResultSet;

/**
 * 
 * This class will hold the result of the SQL statement execution, either an
 * update count or a result set.
 * Notice: the application using this class is responsible to close the
 * result set.
 */
public class SQLCommandExecutionResult {
    /**
     * Holds exactly one of the two results; the unused one is -2 or null, and the is-methods tell
     * which one is present.
     */
    private static final Location LOCATION = 
        Location.getLocation(SQLCommandExecutionResult.class);
    
	/**
	 * -2 marks a query result, since every valid update count is 0 or more.
	 */
	private int resultOfExecuteUpdate = -2;

	private ResultSet resultOfExecuteQuery; 

	public SQLCommandExecutionResult(int resultOfExecuteUpdate) {
		// Negative counts are rejected so that a value of 0 or more always means an update result.
		if (resultOfExecuteUpdate < 0) {
			throw new IllegalArgumentException(
					"BPM.him_base.051331: The input parameter: resultOfExecuteUpdate has invalid value: "
							+ resultOfExecuteUpdate);
		}

		this.resultOfExecuteUpdate = resultOfExecuteUpdate;
	}

	public SQLCommandExecutionResult(ResultSet resultOfExecuteQuery) {

		// Rejecting null keeps isResultOfExecuteQuery true exactly when a ResultSet is held.
		if (resultOfExecuteQuery == null) {
			throw new IllegalArgumentException(
					"BPM.him_base.051332: The input parameter: resultOfExecuteQuery has invalid value: null"
			);
		}

		this.resultOfExecuteQuery=resultOfExecuteQuery;		
	}

	/**
	 * Get the result of the execution of an update or insert or delete query
	 */
	public int getResultOfExecuteUpdate() {

		// Throws for a query result instead of returning the -2 marker.
		if (!isResultOfExecuteUpdate()) {
			throw new com.sap.bpem.base.exception.IllegalAccessException(
					"The method: getResultOfExecuteUpdate "
							+ " was illegaly invoked  "
							+ " for the object: \"result = SQLStatementExecutionResult(ResultSet resultOfExecuteQuery)\" of class: "
							+ "SQLStatementExecutionResult",
					"getResultOfExecuteUpdate",
					"result = SQLStatementExecutionResult(ResultSet resultOfExecuteQuery)",
					SQLCommandExecutionResult.class);
		}

		return resultOfExecuteUpdate;
	}

	/**
	 * Get the result of the execution of a select query
	 */
	public ResultSet getResultOfExecuteQuery() {

		if (!isResultOfExecuteQuery()) {
			throw new com.sap.bpem.base.exception.IllegalAccessException(
					"BPM.him_base.051333: The method: getResultOfExecuteQuery "
							+ " was illegaly invoked  "
							+ " for the object: \"result = SQLStatementExecutionResult(int resultOfExecuteQuery)\" of class: "
							+ "SQLStatementExecutionResult",
					"getResultOfExecuteQuery",
					"result = SQLStatementExecutionResult(int resultOfExecuteQuery)",
					SQLCommandExecutionResult.class);
		}

        // The constructor already rejects null, so this only guards that rule.
        LOCATION.assertion(resultOfExecuteQuery != null,
                "The result of the execution of sql select statement must not be null");
		
		return resultOfExecuteQuery;
	}

	/**
	 * Check whether the the result contains a value about execution of an
	 * update or insert or delete query
	 */
	public boolean isResultOfExecuteUpdate() {
		return resultOfExecuteUpdate >= 0;
	}

	/**
	 * Check whether the the result contains  the result about execution of a
	 * select query
	 */
	public boolean isResultOfExecuteQuery() {
		return resultOfExecuteQuery != null;
	}

}
