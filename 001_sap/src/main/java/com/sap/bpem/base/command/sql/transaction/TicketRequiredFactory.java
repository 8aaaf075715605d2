/*
 * Supplies a ticket from TxManager.required() and turns any exception it throws into a checked
 * CommandProcessorException that keeps the original cause.
 */
package com.sap.bpem.base.command.sql.transaction;

import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.sql.ITicketFactory;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxManager;

public class TicketRequiredFactory implements ITicketFactory {
    public TransactionTicket create() throws CommandProcessorException {
        try {
            return TxManager.required();
        } catch (Exception e) {
            throw new CommandProcessorException(
                    "BPM.him_base.051307: Transaction Ticket cannot be created"
                            + e.getMessage(), e);
        }
    }
}
