package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.ICommand;
import com.sap.bpem.base.command.sql.ISQLCommand;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.List;

/**
 * This class is used to create a compound command of sql commands. This command
 * will allow to execute more than one sql statement in one compund command. It
 * can be seen as a lazy command that will run in chain the sequence of sql
 * commands it embedded.<br>
 * Internally, it iterates over the list of sql commands given to the
 * constructor.
 * 
 */
public class GenericCompoundSQLCommand extends BasicCompoundSQLCommand {

	private Location LOCATION_GENERIC = Location
			.getLocation(GenericCompoundSQLCommand.class);

	/*
	 * Contains command will be initialized by the different Command Template
	 * during the process of creating of this command.
	 */
	private List<ISQLCommand> commands;

	/* will be used to navigate on the different commands */
	private Iterator<ISQLCommand> m_commandIterator;

	public GenericCompoundSQLCommand(List<ISQLCommand> commands) {
		this.commands = commands;
	}

	/**
	 * prepareChildrenBeforeExecution must run first, because the iterator is created only there;
	 * returning null ends the chain.
	 */
	public ICommand getNextChildForExecution() throws CommandException {
		LOCATION_GENERIC.infoT("getNextChildForExecution");
		if (m_commandIterator.hasNext()) {
			return m_commandIterator.next();
		} else {
			return null;
		}
	}

	public void afterExecutionOfChild(ICommand childCmd)
			throws CommandException {
		// nothing to do here
	}

	/**
	 * Makes a fresh iterator, so each preparation runs the children again from the start; the list
	 * must not change while they run.
	 */
	public void prepareChildrenBeforeExecution() throws CommandException {
		/*
		 * get the iterator to navigate on the diffrent statement of this
		 * command.
		 */
		m_commandIterator = commands.iterator();

	}

}
