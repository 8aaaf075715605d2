package com.sap.bpem.base.command.sql;

import com.sap.bpem.base.command.CommandException;

/**
 * Default implementation of the {@link IFailedCommandExecutionCallback} interface
 * where every exception is signaled as fatal
 */
public class DefaultFailedCommandExecutionCallback implements IFailedCommandExecutionCallback {

  /**
   * Treats every exception as fatal, so the controller always marks the transaction for rollback.
   */
  public boolean handleException (CommandException ex) {
    return true;
  }
  
}
