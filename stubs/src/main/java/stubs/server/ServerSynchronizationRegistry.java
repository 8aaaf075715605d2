package stubs.server;

import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;

/**
 * Stand-in for the application server's transaction synchronization registry, over the thread's
 * TxManager transaction.
 */
public class ServerSynchronizationRegistry implements TransactionSynchronizationRegistry {

    public Object getTransactionKey() {
        return TxManager.isTxActive() ? Thread.currentThread() : null;
    }

    public void putResource(Object key, Object value) {
        throw new UnsupportedOperationException("putResource");
    }

    public Object getResource(Object key) {
        throw new UnsupportedOperationException("getResource");
    }

    public void registerInterposedSynchronization(Synchronization sync) {
        TxManager.registerSynchronization(sync);
    }

    public int getTransactionStatus() {
        if (!TxManager.isTxActive()) {
            return Status.STATUS_NO_TRANSACTION;
        }
        return TxManager.isTxMarkedRollback() ? Status.STATUS_MARKED_ROLLBACK : Status.STATUS_ACTIVE;
    }

    public void setRollbackOnly() {
        try {
            TxManager.setRollbackOnly();
        } catch (TxException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public boolean getRollbackOnly() {
        return TxManager.isTxMarkedRollback();
    }
}
