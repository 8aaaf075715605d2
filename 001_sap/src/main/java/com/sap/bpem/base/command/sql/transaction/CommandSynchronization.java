/*
 * Ties a DBConnection to the end of a JTA transaction: beforeCompletion does nothing, and
 * afterCompletion hands the connection back to the factory that issued it. A non-shared connection
 * is closed whatever the outcome. A shared one is passed to the factory only when TxManager
 * reports the transaction marked for rollback. Any failure while closing is traced and rethrown as
 * an unchecked BPEMBaseRuntimeException.
 */
package com.sap.bpem.base.command.sql.transaction;

import com.sap.bpem.base.connection.DBConnection;
import com.sap.bpem.base.connection.IConnectionFactory;
import com.sap.bpem.base.exception.BPEMBaseRuntimeException;
import com.sap.tc.logging.Location;
import com.sap.transaction.TxManager;

import javax.transaction.Synchronization;

/*
 * The synchronization implementation is used to release the connection obtained from the dataSource at the
 * end of the transaction.
 */
public class CommandSynchronization implements Synchronization {
    private static final Location LOCATION = Location.getLocation(CommandSynchronization.class);
    private IConnectionFactory connectionFactory = null;
    private DBConnection connection = null;

    /**
     * Both arguments are stored without null checks, so a null connection only fails later in
     * afterCompletion, where the resulting exception is caught and wrapped.
     */
    public CommandSynchronization(IConnectionFactory connectionFactory, DBConnection connection) {
        this.connectionFactory = connectionFactory;
        this.connection = connection;
    }

    public void beforeCompletion() {
    }

    /**
     * The status argument is never read; the rollback test for shared connections asks TxManager
     * directly.
     */
    public void afterCompletion(int status) {
        if (LOCATION.beInfo()) {
            LOCATION.infoT("afterCompletion callback for " + this);
        }
        try {
            if (!connection.isShared()) {
                connectionFactory.closeConnection(connection);
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Connection closed for CommandSynchronization: "
                            + this);
                }
            } else if (TxManager.isTxMarkedRollback()) {
                // A shared connection is left to the caller that opened it; the factory does not
                // close it.
                connectionFactory.closeConnection(connection);
            }
        } catch (Exception e) {
            LOCATION.traceThrowableT(500,
                    "Completion of transaction failed!", e);
            throw new BPEMBaseRuntimeException(
                    "BPM.him_base.051306: An error occured while closing the connection. Possible causes are "
                            + "\r" + "(1) the connection is already closed " + "\r"
                            + " (2) the connection does not exists " + "\r "
                            + e.getMessage(), e);
        }
    }
}
