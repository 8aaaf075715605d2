package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.ICompoundable;
import com.sap.bpem.base.command.sql.ISQLCommand;

import java.sql.Connection;

/**
 * @see ICompoundable
 * 
 *      This is base class for all compound sql command. It will initialize all
 *      the methods specified in ISQLCommand with empty implementation.
 * 
 */
public abstract class BasicCompoundSQLCommand implements ISQLCommand,
		ICompoundable {

	/**
	 * The compound command prepares no statement of its own; only its child commands touch the
	 * connection and execute.
	 */
	public void createStatement(Connection c) throws CommandException {
		// do nothing here

	}

	public void saveResults() throws CommandException {
		// do nothing here

	}

	public void close() throws CommandException {
		// do nothing here

	}

	/**
	 * Execution comes from the children the processor takes from getNextChildForExecution, so this
	 * stays empty.
	 */
	public void execute() throws CommandException {
		// do nothing here

	}

}
