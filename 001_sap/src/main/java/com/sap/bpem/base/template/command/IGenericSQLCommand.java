package com.sap.bpem.base.template.command;

import com.sap.bpem.base.command.sql.ISQLCommand;

public interface IGenericSQLCommand extends ISQLCommand {

	/**
	 * This method will return the result of the sql command execution<br>
	 * Note: -- Invoking this method before the call of execute() result in
	 * unpredictable consequences.<br>
	 * --The result will be returned only<br>
	 * if the invoked command was an update.<br>
	 */
	public int getResult();
	
	/**
	 * The parameters are only used at the next createStatement; calling this after that has no
	 * effect on the running statement.
	 */
	public void setParameters(Object[] params);
}
