package com.sap.bpem.base.command.processor;

/**
 * Signals that single commands failed during the 
 * batch processing.
 *
 */
public class SingleCommandFailureException extends Exception {
  
	/**
	 * Base exception for failures of single commands, which are kept apart from
	 * CommandProcessorException.
	 */
	private static final long serialVersionUID = 4064154575736143870L;

	/**
   * Default constructor requires a message
   * @param message
   */
  public SingleCommandFailureException(String message) {
    super(message);
  }
}
