/*
 * Runs one SQL statement as a JDBC batch. createStatement prepares it on the given connection and
 * hands the stored parameter sets to SQLTemplateUtils for batching. execute sends the batch and
 * keeps the per-entry counts, and close releases the statement. Since execute and close both use
 * the prepared statement, createStatement has to run first.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.sql.ISQLCommand;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class BatchSQLCommand implements ISQLCommand {

	private static final Location LOCATION = Location
			.getLocation(BatchSQLCommand.class);

	private String sql = null;

	private Object[] inputParameters = null;

	private PreparedStatement ps = null;

    /**
     * Filled only by execute; it stays null before that, or when executeBatch throws.
     */
    private int[] results;
    
	// constructor
	public BatchSQLCommand(String sql, Object[] inputParameters) {
		this.sql = sql;
		this.inputParameters = inputParameters;
	}

	public void createStatement(Connection c) throws CommandException {
		try {
			ps = c.prepareStatement(sql);
			SQLTemplateUtils.setBatchParameters(inputParameters, ps);
		} catch (SQLException e) {
			LOCATION.throwing(e);
			throw new CommandException(
					"BPM.him_base.051318: Error occured while preparing statement."
							+ e.getMessage(), e);
		}

	}

	/**
	 * Nothing to save here, because execute already stores the counts that getResult returns.
	 */
	public void saveResults() throws CommandException {
		
	}

	public void close() throws CommandException {
		try {
			ps.close();
		} catch (SQLException e) {
			throw new CommandException(
					"BPM.him_base.051319: An error occured when close the prepared statement" +e.getMessage(),e);
		}

	}

	public void execute() throws CommandException {
        try {
            results=ps.executeBatch();
        } catch (SQLException e) {
            throw new CommandException("BPM.him_base.051326: An error occured while executing the batch statement"+e.getMessage(),e);
        }
	}

    public int[] getResult() {
        return results;
    }

}
