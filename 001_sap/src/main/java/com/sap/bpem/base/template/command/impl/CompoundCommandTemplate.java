/*
 * Collects SQL commands and runs them together as one GenericCompoundSQLCommand through the
 * inherited executeCommand, turning processor and command failures into TemplateException.
 * Executing does not empty the collected list, so a second executeCompoundCommand runs the same
 * commands again unless clear is called in between.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.sql.ISQLCommand;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.bpem.base.template.ICompoundCommandTemplate;
import com.sap.bpem.base.template.TemplateException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @see ICompoundCommandTemplate
 */
public class CompoundCommandTemplate extends CommandTemplate implements
		ICompoundCommandTemplate {

	private Location LOCATION = Location
			.getLocation(CompoundCommandTemplate.class);

	// maintain a list of the added commands.
	private ArrayList<ISQLCommand> m_commands = new ArrayList<ISQLCommand>();

	public CompoundCommandTemplate(
			CommandProcessorFactory commandProcessorFactory,
			TransactionCommandController commandController) {
		super(commandProcessorFactory, commandController);

	}

	public void addCommand(ISQLCommand sqlCommand) {
		m_commands.add(sqlCommand);

	}

	public void addCommands(List<ISQLCommand> sqlCommand) {
		m_commands.addAll(sqlCommand);
	}

	/**
	 * This method will return a compound sql command built from the commands
	 * added so far.
	 * 
	 */
	public ISQLCommand getCommand() {
		// The compound command keeps this very list, not a copy, so adding or clearing later
		// changes what an already built compound command will run.
		return new GenericCompoundSQLCommand(m_commands);
	}

	public void executeCompoundCommand() throws TemplateException {
		// create the gneric compound command
		ISQLCommand genericCompoundCommand = getCommand();
		try {
			executeCommand(genericCompoundCommand);
		} catch (CommandProcessorException e) {
			// Both catch branches trace the failure together with the compound command and wrap it
			// under the same message code, so callers only need to handle TemplateException.
			LOCATION
					.traceThrowableT(
							500,
							"Exception occured during the processing of the command [ "
									+ genericCompoundCommand + " ] ", e);

			throw new TemplateException(
					"BPM.him_base.051322: An error occured while executing the command. "
							+ e.getMessage(), e);

		} catch (CommandException ce) {
			LOCATION
					.traceThrowableT(
							500,
							"Exception occured during the execution of the command [ "
									+ genericCompoundCommand + " ] ", ce);
			throw new TemplateException(
					"BPM.him_base.051322: An error occured while executing the command. "
							+ ce.getMessage(), ce);
		}
	}

	/**
	 * Call this after a run, or after a failure, before collecting the next set of commands.
	 */
	public void clear() {
		m_commands.clear();
	}

}
