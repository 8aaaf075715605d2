/*
 * Contract for handing out DBConnection wrappers and releasing them; both operations report
 * failures as CommandProcessorException.
 */
package com.sap.bpem.base.connection;

import com.sap.bpem.base.command.processor.CommandProcessorException;

public interface IConnectionFactory {
    DBConnection getConnection() throws CommandProcessorException;

    void closeConnection(DBConnection connection)
            throws CommandProcessorException;
}
