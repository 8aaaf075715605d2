package com.sap.bpem.base.command;

import com.sap.bpem.base.command.processor.CommandProcessorException;

/**
 * Callbacks that bracket a whole processing run and each single command. For a command the
 * processor calls beforeExecution, then execute, then afterExecution even when an earlier step
 * threw.
 */
public interface ICommandController {

  /**
   * The beforeProcessing method is used to pre-process the command processor 
   * and to bracket commit under one transaction ticket. 
   * Generally used when the first command is processed. 
   */
  public void beforeProcessing() throws CommandProcessorException;
  
  /**
   * The afterProcessing method is used to terminate a bracketed commit. 
   * Generally used when the last command has been processed.
   */
  public void afterProcessing() throws CommandProcessorException;

  /**
   * The beforeExecution method is used to perform actions before the processing 
   * of a particular command.
   */
  public void beforeExecution(ICommand cmd) throws CommandException;
  
  /**
   * The afterExecution method is used to perform actions after the processing 
   * of a particular command. 
   */
  public void afterExecution(ICommand cmd) throws CommandException;
  
  /**
   * The execute method executes the current command by calling cmd.execute
   * In addition, it ensures that if an exception occurs, a rollback is 
   * executed to undo the command stated modification.
   */
  public void execute(ICommand cmd) throws CommandException;
}
