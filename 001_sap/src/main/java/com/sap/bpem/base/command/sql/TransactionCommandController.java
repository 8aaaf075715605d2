package com.sap.bpem.base.command.sql;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.ICommand;
import com.sap.bpem.base.command.ICommandController;
import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.sql.transaction.CommandSynchronization;
import com.sap.bpem.base.connection.DBConnection;
import com.sap.bpem.base.connection.IConnectionFactory;
import com.sap.tc.logging.Location;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;
import com.sap.transaction.TxRollbackException;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.TransactionSynchronizationRegistry;

/**
 * The TransactionCommandController takes care of transaction management for
 * command processing. Modification of state is never done within the scope
 * of this class. The transaction is marked for rollback in case of any
 * failure occured.
 */
public class TransactionCommandController implements ICommandController {

    private static final String TRACE_EXECUTE =              "execute: {0}";
    private static final String TRACE_AFTER_EXECUTION =      "afterExecution: {0}";
    private static final String TRACE_BEFORE_EXECUTION =     "beforeExecution: {0}";
    private static final String TRACE_AFTER_PROCESSING =     "afterProcessing";
    private static final String TRACE_BEFORE_PROCESSING =    "beforeProcessing";
    private final IConnectionFactory m_connectionFactory;
    private final ITicketFactory m_ticketFactory;
    private final IFailedCommandExecutionCallback commandExecutionCallback;
    private final TransactionSynchronizationRegistry tsr;
    private static final Location LOCATION = Location.getLocation(TransactionCommandController.class);
    
    /**
     * Stack of tickets for the current thread; the last entry belongs to the innermost open
     * bracket.
     */
    private static ThreadLocal<List<TransactionTicket>> processTicketThreadLocal = new ThreadLocal<List<TransactionTicket>>();
    //Database connection which acts as a thread local variable in order to participate in the same lifecycle of processTicketThreadLocal
    private static ThreadLocal<List<DBConnection>> connectionThreadLocal = new ThreadLocal<List<DBConnection>>();  
    
    /**
     * Default Constructor for the transactional command controller
     * 
     * @param connectionFactory instance of connection factory
     * @param ticketFactory instance of transaction ticket factory
     * @param  commandExecutionCallback instance of failed command callback
     * @param tsr registry used to register the connection synchronization
     */
    public TransactionCommandController(IConnectionFactory connectionFactory, ITicketFactory ticketFactory, IFailedCommandExecutionCallback commandExecutionCallback, TransactionSynchronizationRegistry tsr) {
        m_connectionFactory = connectionFactory;
        m_ticketFactory = ticketFactory;
        this.commandExecutionCallback = commandExecutionCallback;
        this.tsr = tsr;
    }

    /**
     * The beforeProcessing method is used to create a TransactionTicket
     * and a DB connection for the current thread, which are used to create
     * the statements.
     * 
     * @throws CommandProcessorException
     */
    
    public void beforeProcessing() throws CommandProcessorException {
        if (LOCATION.bePath()) {
            LOCATION.entering(TRACE_BEFORE_PROCESSING);
        }
        try {
            final TransactionTicket processTicket = m_ticketFactory.create();
            if (LOCATION.beInfo()) {
                LOCATION.infoT("Trying to set transaction ticket. ticket={0}",new Object[] {processTicket});
            }  
            // Created lazily for each thread; the list is kept even when it is empty again.
            List<TransactionTicket> processTicketList = processTicketThreadLocal.get();
            if(processTicketList == null){
            	processTicketList = new ArrayList<TransactionTicket>();
            	processTicketThreadLocal.set(processTicketList);
            }
            processTicketList.add(processTicket);
            if (LOCATION.beInfo()) {
                LOCATION.infoT("Transaction ticket set.");
            }
            // Pushed after the ticket, so both lists stay the same length, unless getConnection
            // throws after the ticket has already been pushed; afterProcessing then pops no
            // connection for this bracket.
            final DBConnection processConnection = m_connectionFactory.getConnection();
            if (LOCATION.beInfo()) {
                LOCATION.infoT("Trying to set db connection. connection={0}",new Object[] {processConnection});
            }
            List<DBConnection> connectionList = connectionThreadLocal.get();
            if(connectionList == null){
            	connectionList = new ArrayList<DBConnection>();
            	connectionThreadLocal.set(connectionList);
            }
            connectionList.add(processConnection);
            if (LOCATION.beInfo()) {
                LOCATION.infoT("DB Connection set.");
                LOCATION.infoT(" Connection retrieved: {0}",new Object[] {processConnection});
            }
            /*
             * Examine if the connection has already been registered. If not,
             * register it. This is a safe-guard against reusing the connection,
             * registered for some other transaction. 
             */
            if((TxManager.getRegisteredSynchronization(processConnection.getSID().toHexString()) == null) && (!processConnection.isShared())){
            final CommandSynchronization cmdSync = new CommandSynchronization(m_connectionFactory, processConnection);
			
				tsr.registerInterposedSynchronization(cmdSync);
				if (LOCATION.beInfo()) {
					LOCATION.infoT(" Connection synchronized: processConnection= {0}, cmdSync= {1}, SID= {2}",new Object[] {processConnection, cmdSync, processConnection.getSID()});
				}
            	    
            }
        } catch (Exception e) {
            if (LOCATION.beError()) {
                LOCATION.throwing(e);
            }
            // Marks the whole transaction rollback-only before the error is reported to the
            // caller.
            rollback();
            throw new CommandProcessorException("BPM.him_base.051303: An error occured before processing the command "+e.getMessage(), e);

        } 
        if (LOCATION.bePath()) {
            LOCATION.exiting(TRACE_BEFORE_PROCESSING);
        }
        
    }

    /**
     * The afterProcessing method is used to commit and leave the level of the
     * current transaction ticket and therefore terminates a point of transaction.
     * 
     * @throws CommandProcessorException
     */
    public void afterProcessing() throws CommandProcessorException {
        if (LOCATION.bePath()) {
            LOCATION.entering(TRACE_AFTER_PROCESSING);
        }
        CommandProcessorException tempException = null;
        List<TransactionTicket> processTicketList = processTicketThreadLocal.get();
        TransactionTicket processTicket = null;
        if(processTicketList != null && processTicketList.size() > 0){
	        if (LOCATION.beInfo()) {
	            LOCATION.infoT("Trying to remove transaction ticket from list.");
	        }
	        // Pops the innermost ticket. With an empty stack processTicket stays null, and commit
	        // and leave are skipped.
	        processTicket = processTicketList.remove(processTicketList.size() -1);
	        //connection branch 
	        List<DBConnection> connectionList = connectionThreadLocal.get();
	        if (LOCATION.beInfo()) {
	            LOCATION.infoT("Trying to remove DB connection from list.");
	        }
	        // Only when this bracket pushed a connection, so an outer bracket keeps its own.
	        if(connectionList != null && connectionList.size() > processTicketList.size()){
		        // The connection is only removed from the list here; it is not closed by this
		        // method.
		        DBConnection processConnection = connectionList.remove(connectionList.size() -1);
		        if (LOCATION.beInfo()) {
		            LOCATION.infoT("DB Connection successfully removed from list. connection={0}",new Object[] {processConnection});
		        }
	        }
        }
        try {
            
            try {
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Trying to commit level on transaction ticket. ticket="+processTicket);
                }
                if(processTicket != null){
                	TxManager.commitLevel(processTicket);
                	 if (LOCATION.beInfo()) {
                         LOCATION.infoT("Commit level successful.");
                     }
                }
            } catch (TxRollbackException e) {
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Transaction is marked for rollback.");                    
                }
            } catch (TxException e) {
                rollback();
                tempException = new CommandProcessorException(e);
            }finally {
            	if (LOCATION.beInfo()) {
                    LOCATION.infoT("Trying to leave level for transaction ticket. ticket="+processTicket);
                }
                try {
                	if(processTicket != null){
                		TxManager.leaveLevel( processTicket);
                		 if (LOCATION.beInfo()) {
                             LOCATION.infoT("Leave level successful.");
                         }
                	}
                } catch (TxException e) {
                	// If commit also failed, the commit exception is wrapped, so both are
                	// reachable through the cause chain.
                	tempException = (tempException == null) ? new CommandProcessorException(e) : new CommandProcessorException(tempException);
                }
            } 
        } finally {
            if (tempException != null) {
                LOCATION.errorT(tempException.getMessage());
                throw tempException;
            }            
            if (LOCATION.bePath()) {
                LOCATION.exiting(TRACE_AFTER_PROCESSING);
            }    
        }
    }

    /**
     * The beforeExecution implements the behavior for preparing the statement
     * execution.
     * 
     * @param cmd will be processed
     * @throws CommandException
     */
    
    private void beforeExecutionInternal(ISQLCommand cmd) throws CommandException {
        // a new statement is created for each command on the current thread's connection
    	List<DBConnection> connectionList = connectionThreadLocal.get();
        // Uses the innermost bracket's connection. Throws if there is no open bracket on this
        // thread, because the list is null or empty.
        DBConnection processConnection = connectionList.get(connectionList.size() -1);
        cmd.createStatement(processConnection.getConnection());
    }

    /**
     * The afterExecution saves the results of the executed command and
     * closes the command afterwards.
     * 
     * @param cmd
     * @throws CommandException
     */
    private void afterExecutionInternal(ISQLCommand cmd) throws CommandException {
        try {
            cmd.saveResults();
        } finally {
            // Closes the command even when saving its results fails.
            cmd.close();
        }
        
    }

    /*
     * (non-Javadoc) @see
     * com.sap.bpem.base.command.ICommandController#beforeExecution(com.sap.bpem.base.command.ICommand)
     */
    public void beforeExecution(ICommand cmd) throws CommandException {
        if (LOCATION.bePath()) {
            LOCATION.entering(TRACE_BEFORE_EXECUTION, new Object[] { cmd });
        }
        try {
            // Throws ClassCastException, not CommandException, for a command that is not an
            // ISQLCommand.
            beforeExecutionInternal((ISQLCommand) cmd);
        } catch (CommandException e) {
            rollback();
            throw e; // just rethrow
        } finally {
            if (LOCATION.bePath()) {
                LOCATION.exiting(TRACE_BEFORE_EXECUTION, new Object[] { cmd });
            }
        }
    }

    /*
     * (non-Javadoc) @see
     * com.sap.bpem.base.command.ICommandController#afterExecution(com.sap.bpem.base.command.ICommand)
     */
    public void afterExecution(ICommand cmd) throws CommandException {
        if (LOCATION.bePath()) {
            LOCATION.entering(TRACE_AFTER_EXECUTION, new Object[] { cmd });
        }
        try {
            afterExecutionInternal((ISQLCommand) cmd);
        } catch (CommandException e) {
            rollback();
            throw e; // just rethrow
        } finally {
            if (LOCATION.bePath()) {
                LOCATION.exiting(TRACE_AFTER_EXECUTION, new Object[] { cmd });
            }
        }
    }

    /*
     * (non-Javadoc) @see
     * com.sap.bpem.base.command.ICommandController#execute(com.sap.bpem.base.command.ICommand)
     */
    public void execute(ICommand cmd) throws CommandException {
        if (LOCATION.bePath()) {
            LOCATION.entering(TRACE_EXECUTE, new Object[] { cmd });
        }
        try {
            cmd.execute();
        } catch (CommandException e) {
          if (LOCATION.beDebug()) {
            LOCATION.debugT("Exception Handling delegated to {0}",new Object[] {commandExecutionCallback});
          }
          // The callback decides whether this error is fatal; non-fatal errors are rethrown
          // without a rollback, so the other commands can still commit.
          if (commandExecutionCallback.handleException(e)) {
            rollback();
          }
          throw e; // just rethrow
        } finally {
          if (LOCATION.bePath()) {
                LOCATION.exiting(TRACE_EXECUTE, new Object[] { cmd });
            }
        }
    }

    private void rollback() {
        try {
            // Only marks the current transaction; the rollback itself happens when the level is
            // committed in afterProcessing.
            TxManager.setRollbackOnly();
            if (LOCATION.beInfo()) {
                LOCATION.infoT("SetRollBackOnly for transaction");
            }
        } catch (TxException e) {
            LOCATION.traceThrowableT(500, "Transaction Failed!", e);
        }
    }
}
