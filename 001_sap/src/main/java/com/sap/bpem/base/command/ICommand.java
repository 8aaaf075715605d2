/*
 * Declares a single unit of work whose execute method may fail with CommandException.
 */
package com.sap.bpem.base.command;

public interface ICommand {
  public void execute() throws CommandException;
}
