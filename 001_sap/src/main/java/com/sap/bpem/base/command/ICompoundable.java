package com.sap.bpem.base.command;

/**
 * Implemented by a command that has child commands. The processor runs all children, depth first,
 * before the command itself.
 */
public interface ICompoundable {
	
	/**
	 * Command processor prepares children before execution of them.  
	 */
	void prepareChildrenBeforeExecution() throws CommandException;
	
	/**
	 * Retrieves next children for execution 
	 */
	ICommand getNextChildForExecution() throws CommandException;

	/**
	 * Suggested for cleanups after execute of child is finished.
	 * e.g. resource cleanup - connection...
	 * 
	 * @param child - child command which is finished execution
	 */
	void afterExecutionOfChild(ICommand child) throws CommandException;
	
}
