package com.sap.bpem.base.command.sql;

import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.transaction.TransactionTicket;

/**
 * Ticket factory interface, 
 * creates the transaction tickets used by the command processing.
 *
 */
public interface ITicketFactory {
    
    /**
     * Called once for each beforeProcessing; the ticket's level is committed and left in
     * afterProcessing.
     */
    public TransactionTicket create() throws CommandProcessorException;
}
