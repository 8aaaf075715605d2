package com.sap.bpem.base.command;

/**
 * You have to implement this interface if you want to 
 * to provide the possibility to make an undo of this 
 * command.
 *
 */
public interface IUndoable {
  /**
   * Reverses the effect of this command; failures are reported as CommandException.
   */
  public void undo() throws CommandException;
}
