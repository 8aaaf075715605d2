package com.sap.transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.Synchronization;

/**
 * Stand-in for the application server's transaction manager: one transaction per thread, opened
 * in levels. The JDBC connections enlisted in a transaction are committed or rolled back together
 * when the level that began it is committed or left; the registered synchronizations run around
 * that on the owning thread.
 */
public class TxManager {

    private static final ThreadLocal<Tx> CURRENT = new ThreadLocal<Tx>();

    /** One transaction: its connections, synchronizations and rollback mark. */
    static final class Tx {
        final List<Connection> connections = new ArrayList<Connection>();
        final List<Synchronization> synchronizations = new ArrayList<Synchronization>();
        boolean rollbackOnly;
        boolean completed;
    }

    private TxManager() {
    }

    /** Joins the thread's transaction, or begins one when there is none. */
    public static TransactionTicket required() throws TxException {
        Tx tx = CURRENT.get();
        if (tx != null && !tx.completed) {
            return new TransactionTicket(tx, false, null);
        }
        return begin(tx);
    }

    /** Suspends the thread's transaction, if any, and begins a new one. */
    public static TransactionTicket requiresNew() throws TxException {
        return begin(CURRENT.get());
    }

    private static TransactionTicket begin(Tx suspended) {
        Tx tx = new Tx();
        CURRENT.set(tx);
        return new TransactionTicket(tx, true, suspended);
    }

    /**
     * Commits the transaction when the ticket began it: beforeCompletion, commit of the enlisted
     * connections, afterCompletion. A transaction marked rollback-only is rolled back instead and
     * TxRollbackException is thrown.
     */
    public static void commitLevel(TransactionTicket ticket) throws TxException {
        if (!ticket.owner || ticket.tx.completed) {
            return;
        }
        Tx tx = ticket.tx;
        if (!tx.rollbackOnly) {
            for (Synchronization s : new ArrayList<Synchronization>(tx.synchronizations)) {
                s.beforeCompletion();
            }
        }
        if (tx.rollbackOnly) {
            complete(tx, false);
            throw new TxRollbackException("The transaction was marked for rollback and has been rolled back");
        }
        complete(tx, true);
    }

    /**
     * Ends the level: rolls back the transaction the ticket began if it is still open, and restores
     * the transaction that was suspended for it.
     */
    public static void leaveLevel(TransactionTicket ticket) throws TxException {
        if (!ticket.owner) {
            return;
        }
        try {
            if (!ticket.tx.completed) {
                complete(ticket.tx, false);
            }
        } finally {
            if (ticket.suspended != null && !ticket.suspended.completed) {
                CURRENT.set(ticket.suspended);
            } else {
                CURRENT.remove();
            }
        }
    }

    public static void setRollbackOnly() throws TxException {
        Tx tx = CURRENT.get();
        if (tx == null || tx.completed) {
            throw new TxException("No active transaction");
        }
        tx.rollbackOnly = true;
    }

    public static boolean isTxMarkedRollback() {
        Tx tx = CURRENT.get();
        return tx != null && tx.rollbackOnly;
    }

    /** Nothing registers a synchronization under a name here, so none is found. */
    public static Synchronization getRegisteredSynchronization(String name) {
        return null;
    }

    /** True while the thread has an open transaction. */
    public static boolean isTxActive() {
        Tx tx = CURRENT.get();
        return tx != null && !tx.completed;
    }

    /** Enlists a connection in the thread's open transaction. */
    public static void enlist(Connection connection) {
        CURRENT.get().connections.add(connection);
    }

    /** Attaches a synchronization to the thread's open transaction. */
    public static void registerSynchronization(Synchronization synchronization) {
        Tx tx = CURRENT.get();
        if (tx == null || tx.completed) {
            throw new IllegalStateException("No active transaction");
        }
        tx.synchronizations.add(synchronization);
    }

    private static void complete(Tx tx, boolean commit) throws TxException {
        tx.completed = true;
        SQLException failure = null;
        for (Connection c : tx.connections) {
            try {
                if (!c.isClosed()) {
                    if (commit) {
                        c.commit();
                    } else {
                        c.rollback();
                    }
                }
            } catch (SQLException e) {
                failure = (failure == null) ? e : failure;
            }
        }
        int status = (commit && failure == null) ? Status.STATUS_COMMITTED : Status.STATUS_ROLLEDBACK;
        for (Synchronization s : tx.synchronizations) {
            s.afterCompletion(status);
        }
        if (failure != null) {
            throw new TxException("Completion of the transaction failed", failure);
        }
    }
}
