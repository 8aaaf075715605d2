/*
 * Builds, once per class load, the object graph behind SQL access. An OpenSQL connection factory,
 * a ticket factory, a default failure callback and the TransactionSynchronizationRegistry found
 * through JNDI feed one TransactionCommandController, which together with a shared
 * CommandProcessorFactory backs a single SQLTemplate and a single SQLTemplateFactory. Callers
 * reach it through getInstance, then reuse the shared template, obtain new batch templates, or
 * build a template with its own failure callback. Every template created here shares the same
 * processor factory and connection factory; only the custom template gets its own controller.
 */
package com.sap.bpem.base.template;

import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.sql.DefaultFailedCommandExecutionCallback;
import com.sap.bpem.base.command.sql.IFailedCommandExecutionCallback;
import com.sap.bpem.base.command.sql.ITicketFactory;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.bpem.base.command.sql.transaction.TicketRequiredFactory;
import com.sap.bpem.base.connection.DBConstants;
import com.sap.bpem.base.connection.IConnectionFactory;
import com.sap.bpem.base.connection.OpenSQLConnectionFactory;
import com.sap.bpem.base.db.exception.DBAccessRuntimeException;
import com.sap.bpem.base.template.command.impl.SQLBatchTemplate;
import com.sap.bpem.base.template.command.impl.SQLTemplate;
import com.sap.bpem.base.template.command.impl.SQLTemplateFactory;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * Factory that provides SQL template instances to the users.
 * 
 */
public class TemplateFactory {
    private static final Location LOCATION = Location.getLocation(TemplateFactory.class);

    /**
     * Looked up in the constructor and again on each createCustomSQLTemplate call, so each custom
     * controller gets its own registry reference.
     */
    private static final String TSR_JNDI_NAME = "java:comp/TransactionSynchronizationRegistry";

    private final CommandProcessorFactory m_commandProcessorFactory;
    private final IConnectionFactory m_openSQLConnectionFactory;
    private final ISQLTemplateFactory m_sqlTemplateFactory;
    private final ISQLTemplate m_sqlTemplate;
    private final TransactionCommandController m_transactionCommandController;
    /**
     * Shared with every controller, including those that createCustomSQLTemplate builds.
     */
    private final ITicketFactory ticketRequiredFactory;

    /**
     * Created eagerly during class initialisation; if the constructor throws, for example
     * DBAccessRuntimeException from the registry lookup, the class fails to initialise, the first
     * access gets ExceptionInInitializerError and later accesses get NoClassDefFoundError.
     */
    private static TemplateFactory instance = new TemplateFactory();

    private TemplateFactory() {
        LOCATION.infoT("Entering TemplateFactory.");
        UIDGenerator l_uuidGenerator = UIDGenerator.getInstance();
        IConnectionFactory l_openSQLConnectionFactory = new OpenSQLConnectionFactory(l_uuidGenerator, DBConstants.DATA_SOURCE_NAME);
        // Assigned before the controller is built because the controller constructor call reads
        // this field.
        this.ticketRequiredFactory = new TicketRequiredFactory();
        DefaultFailedCommandExecutionCallback defaultCallback = new DefaultFailedCommandExecutionCallback();
        // The JNDI lookup happens during construction, so the factory can only be created where
        // the naming context can resolve this name.
        TransactionSynchronizationRegistry tsr = lookup(TSR_JNDI_NAME, TransactionSynchronizationRegistry.class);
        TransactionCommandController l_transactionCommandController = new TransactionCommandController(l_openSQLConnectionFactory,
                this.ticketRequiredFactory, defaultCallback, tsr);
        CommandProcessorFactory l_commandProcessorFactory = new CommandProcessorFactory();

        // The template and the template factory get the same processor factory and controller, and
        // the template factory also receives this template instance.
        SQLTemplate l_sqlTemplate = new SQLTemplate(l_commandProcessorFactory, l_transactionCommandController);
        SQLTemplateFactory l_sqlTemplateFactory = new SQLTemplateFactory(l_commandProcessorFactory, l_transactionCommandController, l_sqlTemplate);

        this.m_commandProcessorFactory = l_commandProcessorFactory;
        this.m_openSQLConnectionFactory = l_openSQLConnectionFactory;
        this.m_sqlTemplate = l_sqlTemplate;
        this.m_sqlTemplateFactory = l_sqlTemplateFactory;
        this.m_transactionCommandController = l_transactionCommandController;
        LOCATION.infoT("Exiting TemplateFactory.");
    }

    /**
     * Returns the single instance of the template factory.
     * 
     * @return TemplateFactory
     */
    public static TemplateFactory getInstance() {
        return instance;
    }

    public ISQLBatchTemplate createSQLBatchTemplate() {
        // Returns a new batch template on each call, because a batch collects parameter sets until
        // executeBatch; all batch templates still run through the shared controller.
        return new SQLBatchTemplate(this.m_commandProcessorFactory, this.m_transactionCommandController);

    }

    public ISQLTemplate getSQLTemplate() {
        // Returns the same instance on every call.
        return this.m_sqlTemplate;
    }

    public ISQLTemplateFactory getSQLTemplateFactory() {
        return this.m_sqlTemplateFactory;
    }

    /**
     * This is used by the calling entity to include a custom failed execution callback method. This should be used with
     * caution
     * 
     * @param callback
     * @return ISQLTemplate using the given callback
     */
    public ISQLTemplate createCustomSQLTemplate(IFailedCommandExecutionCallback callback) {
        // Only the callback differs from the shared setup: the connection factory and ticket
        // factory are reused, and the registry is looked up again, which can throw
        // DBAccessRuntimeException.
        TransactionCommandController transactionCommandController = new TransactionCommandController(this.m_openSQLConnectionFactory,
                this.ticketRequiredFactory, callback, lookup(TSR_JNDI_NAME, TransactionSynchronizationRegistry.class));
        return new SQLTemplate(this.m_commandProcessorFactory, transactionCommandController);
    }

    /**
     * The cast to T is unchecked and erased, so the type argument is not verified here; an object
     * of the wrong type fails with ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    private <T> T lookup(String jndiName, Class<T> type) {
        try {
            Properties props = new Properties();
            props.put("domain", "true");
            InitialContext ctx = new InitialContext(props);

            try {
                return (T) ctx.lookup(jndiName);
            } finally {
                // Closing in finally releases the context whether or not the lookup succeeds; a
                // NamingException from close is wrapped the same way as one from lookup.
                ctx.close();
            }
        } catch (NamingException e) {
            // Turns the checked NamingException into an unchecked exception and keeps the original
            // as its cause.
            throw new DBAccessRuntimeException("BPM.him_base.051309: No data source found", e);
        }
    }
}
