package com.sap.bpem.bl.query;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.exception.BLQueryException;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.List;

/**
 * The Business log query.
 *
 */
public interface IBusinessLogQuery {

  
  /**
   * Returns an {@link ILogEntry} collection, filtered by the given {@link IQueryFilter}.
   * 
   * @param filter the filter
   * @return the log entry list
   * @throws BLQueryException thrown in case of error
   */
  public List<ILogEntry> getLogEntries(IQueryFilter filter) throws BLQueryException;
  
  /**
   * Returns an {@link ILogEntry} collection, filtered by the given {@link IQueryFilter}.
   *  
   * Is required to return the {@link ILogEntry} with full data
   * (getLogEntryContext() != null).
   * 
   * @param filter the filter
   * @return the full log entry list
   * @throws BLQueryException thrown in case of error
   */
  public List<ILogEntry> getFullLogEntries(IQueryFilter filter) throws BLQueryException;
  
  /**
   * Returns an {@link ILogEntryIndexed} collection, filtered by the given {@link IQueryFilter}.
   * 
   * @param filter the filter
   * @return the indexed log entry list
   * @throws BLQueryException thrown in case of error
   */
  public List<ILogEntryIndexed> getIndexedLogEntries(IQueryFilter filter) throws BLQueryException;

  /**
   * Searches for all sub-{@link Flavor} IDs of a given collection of item-{@link Flavor} IDs.
   * 
   * This function may be used to evaluate the IDs of all sub Container items
   * that may be used to reach a given item (e.g. a task ID to a process ID)
   * 
   * @param itemIDs The item IDs
   * @return The sub-IDs
   * @throws BLQueryException thrown in case of error
   */
  public List<UID<Flavor>> getContextItemIDs(List<UID<Flavor>> itemIDs) throws BLQueryException;
}
