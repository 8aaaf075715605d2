/*
 * Creates SQL batch and compound command templates that share the command processor factory and
 * transaction controller given at construction, so templates from one factory work through the
 * same controller. The stored ISQLTemplate is kept but not used by either creator.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.bpem.base.template.ICompoundCommandTemplate;
import com.sap.bpem.base.template.ISQLBatchTemplate;
import com.sap.bpem.base.template.ISQLTemplate;
import com.sap.bpem.base.template.ISQLTemplateFactory;

public class SQLTemplateFactory implements ISQLTemplateFactory
{
	private final CommandProcessorFactory m_commandProcessorFactory;
	private final TransactionCommandController m_commandController;
	@SuppressWarnings("unused")
	private final ISQLTemplate m_sqlTemplate;

	public SQLTemplateFactory(CommandProcessorFactory commandProcessorFactory,
			TransactionCommandController commandController, ISQLTemplate sqlTemplate)
	{
		m_commandProcessorFactory = commandProcessorFactory;
		m_commandController = commandController;
		m_sqlTemplate = sqlTemplate;
	}

	public ISQLBatchTemplate createSQLBatchTemplate()
	{
		// Each call returns a new template instance; only the two collaborators are shared between
		// instances.
		return new SQLBatchTemplate(m_commandProcessorFactory, m_commandController);
	}

	public ICompoundCommandTemplate createCompoundSQLTemplate()
	{
		return new CompoundCommandTemplate(m_commandProcessorFactory, m_commandController);
	}

}
