package com.sap.bpem.base.template;

import com.sap.bpem.base.command.sql.ISQLCommand;

/**
 * Holds one SQL statement and a list of parameter sets; each set added becomes one batched
 * execution of that statement.
 */
public interface ISQLBatchTemplate {

    /**
     * Sets a new SQL statement.
     * 
     * @param sql SQL string
     */
    public abstract void setSQLStatement(String sql);

    /**
     * Adds a set of parameter values which is registered as a statement.
     * 
     * @param parameters
     */
    public abstract void addBatchParameters(Object[] parameters);

    /**
     * Returns the number of batched statements.
     * 
     * @return number of batched statements
     */
    public abstract int getBatchCount();

    /**
     * Returns the current bundled up batched commands as an ISQLCommand.
     * 
     * @return ISQLCommand
     */
    public abstract ISQLCommand getBatchAsCommand();

    /**
     * Executes all batched commands and clears the internal list of batched commands.
     * 
     * @return int[] Counts along the number and ordering of the provided commands.
     * @throws TemplateException
     */
    public abstract int[] executeBatch() throws TemplateException;

}
