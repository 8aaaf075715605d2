package com.sap.bpem.base.command.sql;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.ICommand;

import java.sql.Connection;

/**
 * The SQL command acts as generic SQL statement which will be 
 * processed by the SQL command processor. The SQL command
 * must be created before this method will be able to be executed.<br>
 * In addition, the method execute ensures that the bracketed 
 * command that includes multiple SQL command will be executed 
 * under the same transactional signature. 
 */
public interface ISQLCommand extends ICommand {
	
  /**
   * Creates the statement onto the backend system. 
   * @param connection is the connection that will be used to excute the statement
   */
  public void createStatement(Connection connection)  throws CommandException;
	
  /**
   * Persists the results that were retrieved during 
   * the execution of the command. 
   */
 public void saveResults() throws CommandException;
	
 /**
  * cleans up resources hold by the command
  */
  public void close()  throws CommandException;
}
