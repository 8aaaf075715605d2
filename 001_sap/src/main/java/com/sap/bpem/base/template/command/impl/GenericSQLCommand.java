package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.template.command.IGenericSQLCommand;

/**
 * This SQL Command is used to specify an sql statement. The SQL Statement
 * could be specified using a java artifact of the type java.lang.String. The
 * sql statement could be parameterized, unlimited number of parameters could be
 * specified in the object array specified in the constructor. The array of the
 * input parameters should be specified in the order of its occurrence in the
 * sql statement. <br>
 * After the execution, the user could query the <b>getResult()</b> method to get
 * the result of the sql statement execution. NOTE: The result could be
 * queried only if an sql update statement is executed.
 * <p>
 * 
 */
public final class GenericSQLCommand extends SQLCommand implements
		IGenericSQLCommand {

	private int result;

    // constructor
    public GenericSQLCommand(String sql, Object[] inputParameters) {
		super(sql, inputParameters);

	}

	/**
	 * Keeps the update count; for a query or a run that has not executed, result stays at its last
	 * value, 0 at first.
	 */
	@Override
	public void saveResults() throws CommandException {
		if (getSQLCommandResult() != null) {
			result = getSQLCommandResult().getResultOfExecuteUpdate();
		}

	}

	public int getResult() {
		return result;
	}

}
