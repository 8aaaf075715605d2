/*
 * Runs a single SQL command through a command processor borrowed from the factory for the given
 * transaction controller, and always hands the processor back to the factory in a finally block.
 * The processor is reset before the command is added, so commands from an earlier use of the same
 * processor are not run again.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.processor.ICommandProcessor;
import com.sap.bpem.base.command.sql.ISQLCommand;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.tc.logging.Location;

public class CommandTemplate {

	private Location LOCATION = Location.getLocation(CommandTemplate.class);

	// Ref to the factory
	private final CommandProcessorFactory m_commandProcessorFactory;

	// Ref to the transactional command controller
	private final TransactionCommandController m_commandController;

	public CommandTemplate(CommandProcessorFactory processorFactory,
			TransactionCommandController controller) {
		m_commandProcessorFactory = processorFactory;
		m_commandController = controller;
	}

	// Execute the command
	protected void executeCommand(ISQLCommand c)
			throws CommandProcessorException, CommandException {
		CommandProcessorException exception = null;
		// Set only once the command ran without failure. It decides whether a failure on release
		// is thrown or only traced, so a release error never replaces the command's own exception.
		boolean completed = false;
		ICommandProcessor processor = m_commandProcessorFactory
				.getCommandProcessor(m_commandController);
		try {
			processor.reset();
			processor.addCommand(c);
			processor.execute();

			if (processor.failure()) {
				// The processor failed while executing the command c so
				// extract the failure exception
				throw processor.getFailure(c);
			}
			completed = true;
		} finally {
			try {
				m_commandProcessorFactory.releaseCommandProcessor(processor);
			} catch (CommandProcessorException e) {
				LOCATION.traceThrowableT(500,
						"executeCommand(), exception occured in releaseCommandProcessor, ", e);
				if (completed) {
					exception = new CommandProcessorException(
						"BPM.him_base.051325: An error occured while releasing the command processor. " +e.getMessage() ,
							e);
				}
			} finally {
				// When the command failed, exception is still null here, and the command's own
				// exception propagates.
				if (exception != null) {
					throw exception;
				}
			}
		}
	}

}
