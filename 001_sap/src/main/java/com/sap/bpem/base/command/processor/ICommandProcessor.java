package com.sap.bpem.base.command.processor;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.ICommand;

/**
 * The command processor can be seen as the implementation of the buisness 
 * transaction manager. Goal of this processorsis not, to provide the buisness 
 * transaction implementation, but the buisness transaction is created by the 
 * ebpem business transaction. The command processor is the controller 
 * that processes a logical business transaction as a command processor.
 */

public interface ICommandProcessor {
  /**
   * Names of processor kinds, kept as constants in this interface.
   */
  public static final String INSTANCE_BASIC_COMMAND_PROCESSOR = "com.sap.bpem.base.command.BasicCommandProcessor";
  public static final String INSTANCE_JCO_COMMAND_PROCESSOR = "com.sap.bpem.base.command.JCoCommandProcessor";
  public static final String INSTANCE_TRANSACTION_COMMAND_PROCESSOR = "com.sap.bpem.base.command.TransactionCommandProcessor";
  public static final String INSTANCE_TRANSACTION_NEW_COMMAND_PROCESSOR = "com.sap.bpem.base.command.TransactionNewCommandProcessor";
  public static final String INSTANCE_OPENSQL_COMMAND_PROCESSOR = "com.sap.bpem.base.command.OpenSQLCommandProcessor";
  public static final String INSTANCE_JDBC_COMMAND_PROCESSOR = "com.sap.bpem.base.command.JDBCCommandProcessor";

  /**
   * This method has to reset the command processor into its
   * state before the creation time. So it has to be cleanup
   * all commands and reset all flags like the failure flag.
   */
  public void reset() throws CommandProcessorException;
  
  /**
   * This method adds a command to an internal list. This 
   * command can be executed when the method execute is called.<br>
   * @param cmd the command to be
   */
  public void addCommand(ICommand cmd);
  
  /**
   * Executes all successive commands in a processor using the 
   * processor controller interface to create processing brackets 
   * before the first commands was executed add after the last 
   * command execution. The commands can be retrieved, if an exception 
   * of an command, wheter if it is a business or a technical exception or
   * if an exception by the controller was thrown.<br>
   * In contrast to the {@link #executeSafe} method the return 
   * value reports if all commands have been executed successful or not.<br>
   * The transactional bracket will be closed at the end of the
   * execution process. The internally lists will be flushed 
   * before an initialization per method call.<br>
   * 
   * @return execution result where true means success
   * @throws CommandProcessorException which is thrown during 
   * the processing. The processor try to catch all exception thrown from the 
   * controller but there is a legal condition that the catch methods of each
   * processor will emit an exception.
   */
  public boolean execute() throws CommandProcessorException;

  /**
   * Executes all successive commands in a processor using the 
   * processor controller interface to create processing brackets 
   * before the first commands was executed add after the last 
   * command execution. The commands can be retrieved, if an exception 
   * of an command, wheter if it is a business or a technical exception or
   * if an exception by the controller was thrown.<br>
   * In contrast to the {@link #execute} method a SingleCommandFailure is
   * rethrown and encapsulates all single command exceptions that were reported
   * 
   * The transactional bracket will be closed at the end of the
   * execution process. The internally lists will be flushed 
   * before an initialization per method call.<br>
   * 
   * @throws CommandProcessorException which is thrown during 
   * the processing. The processor try to catch all exception thrown from the 
   * controller but there is a legal condition that the catch methods of each
   * processor will emit an exception.
   * @throws SingleCommandFailureReportingException which initially has been thrown because
   * a command was not successful execute
   */
  public void executeSafe() throws CommandProcessorException, SingleCommandFailureReportingException;


  /**
   * Undoes a specific set of commands that have been executed successful before.
   * Usually if an unrecoverable error situation arises during a processor execution.
   * <br>For more detail see {@link CommandProcessor#undo()} method.
   * 
   * @return a boolean indicates if the undo was successful or not
   * @throws CommandProcessorException if one of the processing 
   * methods has emitted an exception
   */
  public boolean undo() throws CommandProcessorException;

  /**
   * Undoes a specific set of commands that have been executed successful before.
   * Simpliefied form of {@link ICommandProcessor#undo} method, which throws immediate
   * a {@link SingleCommandFailureException}, when a command failed
   *
   * @throws CommandProcessorException if one of the processing 
   * methods has emitted an exception
   * @throws SingleCommandFailureException which initially has been thrown because
   * a command was not able to redo the action
   */
  public void undoSafe() throws CommandProcessorException, SingleCommandFailureException;
  
  /**
   * Checks if the execution was successfull. This method can be 
   * used also if the undo method has been called.
   * 
   * @return a boolean indicates if the execution has been 
   * successfully executed or not
   * @throws CommandProcessorException if one of the processing 
   * methods has emitted an exception
   */
  public boolean failure() throws CommandProcessorException;
  
  /**
   * This method returns a list of commands which 
   * did not return a successful execution or undo state.
   * 
   * @return an array of commands
   * @throws CommandProcessorException if one of the processing 
   * methods has emitted an exception
   *
   */
  public ICommand[] failedCommands() throws CommandProcessorException;
  
  /**
   * This method returns the list of commands which 
   * has returned a successful execution or undo state.
   * @return an array of commands
   * @throws CommandProcessorException if one of the processing 
   * methods has emitted an exception
   */
  public ICommand[] successCommands() throws CommandProcessorException;  
  
  /**
   * Returns all commands for processing
   * @return all commands for processing
   * @throws CommandProcessorException
   */
  public ICommand[] allCommands() throws CommandProcessorException;
  
  /**
   * Returns the failure that occurred for a specifid command.
   * @param cmd command that will be processed by a command processor instance
   * @return the failure
   * @throws CommandProcessorException if one of the processing 
   * methods has emitted an exception
   */
  public CommandException getFailure(ICommand cmd) throws CommandProcessorException;
}
