/*
 * Builds one batch for a single SQL statement from parameter sets added one at a time, then runs
 * it through the inherited executeCommand as a BatchSQLCommand. setSQLStatement and the parameter
 * sets must be in place before executeBatch or getBatchAsCommand, since the command takes both
 * when it is built.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.sql.ISQLCommand;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.bpem.base.template.ISQLBatchTemplate;
import com.sap.bpem.base.template.TemplateException;

import java.util.ArrayList;

public class SQLBatchTemplate extends CommandTemplate implements
        ISQLBatchTemplate {

    private String m_sqlStatement = null;

    /**
     * Holds one Object[] per batch entry, kept in the order added; getBatchCount reports how many
     * are queued.
     */
    private ArrayList<Object[]> m_batchParameters = new ArrayList<Object[]>();

    public SQLBatchTemplate(CommandProcessorFactory commandProcessorFactory,
            TransactionCommandController commandController) {
        super(commandProcessorFactory, commandController);
    }

    public void setSQLStatement(String sqlStatement) {
        m_sqlStatement = sqlStatement;
    }

    public void addBatchParameters(Object[] params) {
        m_batchParameters.add(params);
    }

    public int getBatchCount() {
        return m_batchParameters.size();
    }

    public ISQLCommand getBatchAsCommand() {
        // toArray copies the entries into a new array, so clearing the list later leaves an
        // already built command unchanged.
        return new BatchSQLCommand(m_sqlStatement, m_batchParameters.toArray());
    }

    public int[] executeBatch() throws TemplateException {
        try {
            // getBatchAsCommand always builds a BatchSQLCommand, so this cast holds.
            BatchSQLCommand batchCommand = (BatchSQLCommand) getBatchAsCommand();
            executeCommand(batchCommand);
            // Cleared only after a successful run; if executeCommand throws, the queued entries
            // stay, and a retry sends them again.
            m_batchParameters.clear();
            return batchCommand.getResult();
        } catch (CommandProcessorException e) {
            throw new TemplateException(
                    "BPM.him_base.051327: An error occured while executing the batch command. "
                            + e.getMessage(), e);
        } catch (CommandException ce) {
            throw new TemplateException(
                    "BPM.him_base.051327: An error occured while executing the batch command. "
                            + ce.getMessage(), ce);
        }
    }

}
