package com.sap.bpem.base.command.processor;

import java.io.PrintStream;

/**
 * Reports all exceptions of single commands that failed during the 
 * batch processing to the caller.
 *
 */
public class SingleCommandFailureReportingException extends SingleCommandFailureException {

	private static final long serialVersionUID = -4237429421423527598L;
	/**
	 * Each element is the exception of one failed command, in no guaranteed order.
	 */
	private Throwable[] failures = null;
  
  public SingleCommandFailureReportingException(Throwable[] failures) {
    super("WARNING: potential unhandled exceptions, caused by single commands, are include in this error!");
    this.failures = failures;
  }
  
  /**
   * retrieves an array of all exceptions which cause the command exection to fail.
   * @return array of unhandled/nonfatal command exceptions which stopped the command execution
   */
  public Throwable[] getFailures() {
    return failures;
  }
  
  @Override
  public void printStackTrace(PrintStream s) {
    super.printStackTrace(s);
    // Also prints the stack trace of every command failure after the wrapper's own trace.
    for (int i=0;i<failures.length;i++) {
      failures[i].printStackTrace(s);
    }
  }

}
