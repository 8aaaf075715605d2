package com.sap.bpem.base.template;

import com.sap.bpem.base.command.sql.ISQLCommand;

import java.util.List;

/**
 * Collects SQL commands for one common transaction and runs them together when
 * executeCompoundCommand is called.
 */
public interface ICompoundCommandTemplate {
    
    /**
     * Adds one SQL command to a common transaction.
     * 
     * @param command ISQLCommand prepared (maybe parametrized) SQL Object
     */
    public abstract void addCommand(ISQLCommand command);
    
    /**
     * Adds a list of SQL commands to a common transaction.
     * 
     * @param commands ISQLCommand prepared (maybe parametrized) SQL Object
     */
    public abstract void addCommands(List<ISQLCommand> commands);
    
    /**
     * Clears the current list of transactions.
     * 
     */
    public abstract void clear();

    /**
     * Executes a compound command.
     * 
     * @throws TemplateException
     */
    public abstract void executeCompoundCommand() throws TemplateException;
    
    /**
     * Get the current batch as a single command.
     * 
     * @return ISQLCommand instance
     */
    public abstract ISQLCommand getCommand();

}
