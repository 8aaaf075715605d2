/*
 * Declares the write-side persistence contract for business log entries: creating them one at a
 * time or as a list, either directly or tagged with a transaction id, reading one back by id,
 * deleting them by entry or by container, and committing, rolling back or purging
 * transaction-bound entries. Every method declares IllegalParameterException, and storage failures
 * surface as BLPersistException or, for the container-based deletes, as the broader BLException.
 */
package com.sap.bpem.bl.logger.persistence;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.BLIndexPersistException;
import com.sap.bpem.bl.exception.BLPersistException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;

import java.sql.Timestamp;
import java.util.List;

/**
 *
 *  Interface provides the methods for persisting log records 
 */

public interface IBusinessLogDBManager {

    public void createLogEntry(ILogEntry entry) throws BLPersistException, 
                                                        BLIndexPersistException, IllegalParameterException;

    /**
     * Overload that ties the entry to a transaction id, for a later commitTransaction or
     * rollbackTransaction call with the same id.
     */
    public void createLogEntry(UID<BLTransactionId> transactionId, ILogEntry entry) throws BLPersistException, 
                                                        BLIndexPersistException, IllegalParameterException;

    public void createLogEntries(List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException, 
                                                        BLIndexPersistException, IllegalParameterException;

    public void createLogEntries(UID<BLTransactionId> transactionId, List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException, 
                                        BLIndexPersistException, IllegalParameterException;

    public ILogEntry getLogEntry(UID<LogEntryID> logEntryID) throws BLPersistException, IllegalParameterException;

    public void deleteLogEntry(ILogEntry entry) throws BLPersistException, IllegalParameterException;

    public void deleteLogEntries(List<UID<Flavor>> containerIDs) throws BLException, IllegalParameterException;

    /**
     * Narrows the container-based delete to entries whose occurrence time falls within the given
     * time frame.
     */
    public void deleteLogEntries(List<UID<Flavor>> containerIDs, ITimeFrame timeFrame) throws BLException, IllegalParameterException;

    public void commitTransaction(UID<BLTransactionId> transactionId) throws BLPersistException, IllegalParameterException;

    public void rollbackTransaction(UID<BLTransactionId> transactionId) throws BLPersistException, IllegalParameterException;

    /**
     * Purge of entries that are still uncommitted, bounded by the olderThan timestamp.
     */
    public void cleanupUncommitedEntries(Timestamp olderThan) throws BLPersistException, IllegalParameterException;

}
