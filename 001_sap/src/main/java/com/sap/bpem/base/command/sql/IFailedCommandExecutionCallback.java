package com.sap.bpem.base.command.sql;

import com.sap.bpem.base.command.CommandException;

/**
 * Callback interface to interacting with the command executing during a failed
 * execution. Enables identifying a "fatal" exception during command execution
 */
public interface IFailedCommandExecutionCallback {

  /**
   * callback method for the {@link com.sap.bpem.base.command.sql.TransactionCommandController}
   * @param ex the failed command execution exception
   * @return true if the exception signals an fatal error, false otherwise
   */
  public boolean handleException (CommandException ex);

}
