/*
 * Declares the queries over stored business log entries. Three methods take a query filter and
 * return the matching entries in plain, full or indexed form, and one maps a list of log entry IDs
 * to context item IDs. Each method may throw IllegalParameterException or BLPersistException.
 */
package com.sap.bpem.bl.query.persistence;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.exception.BLPersistException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.List;

public interface IBusinessLogQueryDBManager {

    public List<ILogEntry> getLogEntries(IQueryFilter queryFilter) throws IllegalParameterException, BLPersistException;

    public List<ILogEntry> getFullLogEntries(IQueryFilter queryFilter) throws IllegalParameterException, BLPersistException;

    @SuppressWarnings("deprecation")
    public List<ILogEntryIndexed> getIndexedLogEntries(IQueryFilter queryFilter) throws IllegalParameterException, BLPersistException;

    /**
     * The parameter holds log entry IDs and the result holds context item IDs, both of the same
     * UID type.
     */
    public List<UID<Flavor>> getContextItemIDs(List<UID<Flavor>> businessLogEntrylogEntryIds) throws IllegalParameterException,
            BLPersistException;

}
