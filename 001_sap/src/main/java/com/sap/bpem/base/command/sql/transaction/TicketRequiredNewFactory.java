/*
 * Works like TicketRequiredFactory, but the ticket comes from TxManager.requiresNew(); any
 * exception from that call becomes a CommandProcessorException carrying the cause.
 */
package com.sap.bpem.base.command.sql.transaction;

import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.sql.ITicketFactory;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxManager;

public class TicketRequiredNewFactory implements ITicketFactory {
    public TransactionTicket create() throws CommandProcessorException {
        try {
            return TxManager.requiresNew();
        } catch (Exception e) {
            throw new CommandProcessorException(
                    "BPM.him_base.051308: An error occured while creating an new transaction ticket"
                            + e.getMessage(), e);
        }
    }
}
