package com.sap.bpem.base.command.processor;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.ICommand;
import com.sap.bpem.base.command.ICommandController;
import com.sap.bpem.base.command.ICompoundable;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Default processor: runs the queued commands in order and records each failure per command
 * instead of stopping at the first one.
 */
public class CommandProcessor implements ICommandProcessor {
  
  private static Location location = Location.getLocation(CommandProcessor.class);
  
  // holds the commands to execute
  private ArrayList<ICommand> commands = new ArrayList<ICommand>();
  // filled from the execute() function
  private ArrayList<ICommand> failedCommands = new ArrayList<ICommand>();
  // filled from the execute() function
  private ArrayList<ICommand> successCommands = new ArrayList<ICommand>();
  // filled from the execute() function
  private Hashtable<ICommand,Throwable> failures = new Hashtable<ICommand,Throwable>();
  // filled from the execute() function
  private boolean failure = false;
  // true while a transactional bracket opened by startTransaction() is open
  private boolean transactionalBracket = false;

  private ICommandController m_commandController = null;

  /**
   * @param commandController
   */
  public CommandProcessor(ICommandController commandController) {
    m_commandController = commandController;
  }

  /**
   * Adds a command to the list of comamnds to execute.
   */
  public void addCommand(ICommand cmd) {
    commands.add(cmd);
  }

  /**
   * Executes all commands by calling {@link #execute()}.
   * If a single command failed, a {@link SingleCommandFailureReportingException}
   * is thrown that contains all collected command failures.
   */
  public void executeSafe() throws CommandProcessorException, SingleCommandFailureReportingException {
    execute();
    if (failure) {
      // execute() clears the failures map, so only this run's failures are reported.
      throw new SingleCommandFailureReportingException(failures.values().toArray(new Throwable[0]));
    }
	}

    private void executeSingleCommand(ICommand cmd) throws CommandException {    	
        // Holds the first failure, so an error in afterExecution does not hide an error from
        // execute; later errors are only traced.
        CommandException pendingFailure = null;
    	try {
  			m_commandController.beforeExecution(cmd);
	  		m_commandController.execute(cmd);
	  	} catch (CommandException e) {
	  		pendingFailure = e;
	  	} finally {
	    	try {
	    		// Runs even when beforeExecution or execute threw, so the controller can release
	    		// per-command resources.
	    		m_commandController.afterExecution(cmd);
	    	} catch (CommandException e) {
	    		if (pendingFailure == null) {
	    			pendingFailure = e;
	    		} else {
	    			location.traceThrowableT(500, "BPM.him_base.051301: Additional error in after execution of command processor!", e);
	    		}
	    	} finally {
	     		if (pendingFailure != null) {
	     			throw pendingFailure;
	     		}
	    	}
	    }
    }
    
    /**
     * Children run recursively before the parent. A failing child aborts the loop, so the parent
     * and the remaining children are not executed and the whole tree counts as one failed command.
     */
    private void executeCommand(ICommand cmd) throws CommandException {  
    	if (cmd instanceof ICompoundable) {
    		ICompoundable compound = (ICompoundable)cmd;    		
    		compound.prepareChildrenBeforeExecution();
        	// A null result means there are no further children; the loop ends only then.
        	ICommand child = compound.getNextChildForExecution();
        	
    		while (child != null) {
    			try {
    				executeCommand(child);
    			} finally {
    				// Runs for a failing child too, so its resources are cleaned up.
    				compound.afterExecutionOfChild(child);
    			}
    			// take next child 
    			child = compound.getNextChildForExecution();
    		}
    		// execute parent command itself
			executeSingleCommand(cmd);
    	} else {
    		executeSingleCommand(cmd);
    	}
    }
  /**
   * Executes all commands. Before the first command the controller's
   * beforeProcessing method is called, at the end its afterProcessing method.
   * <br>Each command that throws a CommandException is recorded together with
   * its failure and can be retrieved by failedCommands; successfully executed
   * commands are returned by successCommands. Every processed command is
   * removed from the list of commands to execute.<br>
   * If the controller throws an exception, the processing is aborted and
   * the exception is thrown by this method.
   * 
   * @return true if all commands were executed successfully
   */
  public boolean execute() throws CommandProcessorException {
    ICommand cmd = null;
    // Resets the per-run results.
    failure = false;
    successCommands.clear();
    failedCommands.clear();
    failures.clear();
 
    try {
      // If this throws, no command runs, but afterProcessing is still called by the finally block
      // below.
      m_commandController.beforeProcessing();
       
      Iterator<ICommand> i = commands.iterator();
      while (i.hasNext()) {
        cmd = i.next();
        try {
          executeCommand(cmd);
          successCommands.add(cmd);
        } catch (CommandException t) {
          failure = true;
          failedCommands.add(cmd);
          failures.put(cmd,t);
        }
        // Each command is removed once processed, successful or not, so a second execute() does
        // not run it again. Commands not reached when the controller throws stay queued.
        i.remove();
      }
    } finally {
      // Always closes the bracket opened by beforeProcessing; an exception from here replaces any
      // exception still in flight.
      m_commandController.afterProcessing();
    }

    return !failure;
  }

  /**
   * Returns if the method execute failed with a CommandException
   * 
   * @return boolean
   */
  public boolean failure() throws CommandProcessorException{
    return failure;
  }

  /**
   * Returns the array of failed commands
   * 
   * @return ICommand[]
   */
  public ICommand[] failedCommands() throws CommandProcessorException{
    return failedCommands.toArray(new ICommand[0]);
  }

  /**
   * Returns the array of successfully executed commands
   * 
   * @return ICommand[]
   */
  public ICommand[] successCommands() throws CommandProcessorException{
    return successCommands.toArray(new ICommand[0]);
  }

  /**
   * @return array of all commands contained in this processor
   */
  public ICommand[] allCommands() throws CommandProcessorException {
    return commands.toArray(new ICommand[0]);
  }

  /**
   * Resets the command processor.
   * Removes all commands, failed commands and failures and resets the 
   * failure flag. If the transactional bracket, that was opened by the
   * processor, still is open, logs a warning and closes 
   * the bracket by calling {@link CommandProcessor#endTransaction()} 
   * 
   */
  public void reset() throws CommandProcessorException {
    // Closes an explicit bracket first, so a pooled processor is not handed out with a transaction
    // level still open.
    if (transactionalBracket) {
      location.warningT(Category.SYS_SERVER,"reset(), transactional bracket still open, call endTransaction()");
      endTransaction();
    }

    commands.clear();
    // successCommands is not cleared here; execute() clears it at the start of the next run.
    failedCommands.clear();   
    failure = false;
    failures.clear();
  }

  /**
   * Returns the falure for the command
   * @param cmd command that will be processed by a command processor instance
   * @return the failure for a command
   */
  public CommandException getFailure(ICommand cmd) throws CommandProcessorException {
    // The cast succeeds because only CommandException instances are stored in failures.
    return (CommandException)failures.get(cmd);
  }

  /**
   * No commands are undone by this implementation.
   * 
   * @return true if the last execution was successful, otherwise false
   */
  public boolean undo() throws CommandProcessorException {
    // Nothing is undone; only the result of the last execute() is reported.
    return !failure;
  }
  
  /**
   * Calls {@link #undo()} and throws a {@link SingleCommandFailureReportingException}
   * containing all collected command failures if the last execution failed.
   * 
   * @throws SingleCommandFailureException if a single command failed
   */
  public void undoSafe() throws CommandProcessorException, SingleCommandFailureException {
    undo();
    if (failure) throw new SingleCommandFailureReportingException(failures.values().toArray(new Throwable[0]));
  }

  /**
   * Sets the command controller
   * 
   * @param commandController is the command controller instance.
   */
  public void setCommandController(ICommandController commandController) {
    // Used by the factory when a pooled instance is handed out again.
    m_commandController = commandController;
  }

  /**
   * explicitly open a brancketed transaction bracket
   */
  public void startTransaction() throws CommandProcessorException {
    location.infoT(Category.SYS_SERVER,"startTransaction()");
    // Brackets do not nest per processor: a second start without an end is refused.
    if (!transactionalBracket) {
      transactionalBracket = true;
      m_commandController.beforeProcessing();
    } else {
      throw new CommandProcessorException("Transactional Bracket already opened");
    }
  }
  
  /**
   * explicitly close a bracketed command processor
   */
  public void endTransaction() throws CommandProcessorException {
    // Has no effect when no bracket is open, so it can be called without checking first.
    if (transactionalBracket) {
      m_commandController.afterProcessing();
      transactionalBracket = false;
      location.infoT(Category.SYS_SERVER,"endTransaction()");
    }
  }
  
  /**
   * @return true if the transactional bracket was opened by this processor, otherwise false
   */
  public boolean isTransactionalBracketOpen() {
  	return transactionalBracket;
  }
}
