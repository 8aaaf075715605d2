package com.sap.bpem.base.command.processor;

import com.sap.bpem.base.command.ICommandController;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * Command Processor Factory class.  
 *
 */
public class CommandProcessorFactory {
	
	private static Location location = Location.getLocation(CommandProcessorFactory.class);
	/**
	 * At most this many released processors are kept; any further ones are dropped for garbage
	 * collection.
	 */
	private static final int POOL_SIZE = 10;
	
	/**
	 * Command Processor Pool
	 */
	private final Vector<ICommandProcessor> m_commandProcessorPool = new Vector<ICommandProcessor>();
	
	/**
	 * Will return a default def. command processor 
	 * @return default def. command processor
	 */
	public ICommandProcessor getCommandProcessor(ICommandController commandController) {
	   return getCommandProcessorInternal(commandController);	   
	}
	
	/**
	 * 
	 * Takes a command processor from the pool and assigns the given controller, 
	 * or creates a new one if the pool is empty.
	 * 
	 * @param commandController
	 *            command controller instance
	 * @return corresponding processor instance with given controller instance
	 */
	private synchronized ICommandProcessor getCommandProcessorInternal(ICommandController commandController) {
	  // Synchronized with release, so a pooled instance is never handed to two callers at once.
	  CommandProcessor commandProcessor = null;
	  if (m_commandProcessorPool.size() == 0) {
		  commandProcessor = new CommandProcessor(commandController);
	  } else {
		  // The cast holds because only CommandProcessor instances are added to the pool.
		  commandProcessor = (CommandProcessor)m_commandProcessorPool.remove(0); 
		  commandProcessor.setCommandController(commandController);
	  }
	  return commandProcessor;
	}
 
	/**
	 * release the given command processor 
	 * @param commandProcessor the command processor to release
	 */
	public synchronized void releaseCommandProcessor(ICommandProcessor commandProcessor) throws CommandProcessorException {
		if (commandProcessor != null) {
			// clean and return back to pool
      ((CommandProcessor)commandProcessor).endTransaction();
			commandProcessor.reset();
			if (m_commandProcessorPool.size() < POOL_SIZE) {
				m_commandProcessorPool.add(commandProcessor);
			}
		}
	}
}
