package com.sap.bpem.bl.query.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.arch.ArchQueryException;
import com.sap.bpem.bl.arch.IArchBusinessLogManager;
import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.exception.BLPersistException;
import com.sap.bpem.bl.exception.BLQueryException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.exception.LogContextSerializationException;
import com.sap.bpem.bl.impl.LogEntryIndexed;
import com.sap.bpem.bl.persistence.BusinessLogDBManager;
import com.sap.bpem.bl.query.IBusinessLogQuery;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Implementation of the business log query API.
 *
 */
public class BusinessLogQuery implements IBusinessLogQuery {
	
	/** Data base manager for the query */
	private IBusinessLogQueryDBManager businessLogQueryDBManager = null;
    
	
    /** Business log manager for querying archived entries */
    private IArchBusinessLogManager archiveBLManager = null;
	
	
	/**
	 * Constructor.
	 * 
	 * @param businessLogQueryDBManager - business log query database manager
	 * @throws IllegalParameterException if DB manager is null
	 */
	public BusinessLogQuery(IBusinessLogQueryDBManager businessLogQueryDBManager) throws IllegalParameterException {
		// Null is rejected here so that later query methods can use the manager without checking
		// it.
		if (businessLogQueryDBManager == null) {
			BLExceptionHandler.throwIllegalParameterException(this.getClass(), new Object[]{"businessLogQueryDBManager",
					"null"});
		}
		
		this.businessLogQueryDBManager = businessLogQueryDBManager;
	}

	/** 
	 * Get a list of all log entries, filtered according to the given filter definition.
	 * The order of the log entries is by time stamp, descending.
	 * <br>
	 * <i>Notes</i>: an <b>expired</b> filter can be delivered for performance reasons, i.e. 
	 * the search expression is removed after the log entries are selected. In any case, a valid list is returned.
	 * Any further filtering/searching takes place on the retrieved specific log entries.
	 *
	 * @param 	filterDef			query filter definition
	 * @return						list of selected log entries
	 * @throws 	BLQueryException	Thrown if 
	 *								a) a filter definition is not transmitted 
	 *								b) the query cannot be processed
	 */
	@Override
	public List<ILogEntry> getLogEntries(IQueryFilter filterDef) throws BLQueryException {

		//the list of log entries
		List<ILogEntry>	logEntries = null;
		
		try {
			//filter definition needed
			if (filterDef == null) {
					BLExceptionHandler.throwIllegalParameterException(this.getClass(), 
							new Object[]{"filterDef", "null"});
			}
			logEntries = businessLogQueryDBManager.getLogEntries(filterDef);
            
            // Archived entries are appended after the database entries, so the result is sorted by
            // descending time stamp only within each source, not across both.
            if(filterDef.getSearchInArchive()) {
                appendArchivedEntries(filterDef, logEntries);
            }
		}
		catch(BLPersistException pE) {
			BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
		}
        catch(IllegalParameterException pE) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
        }
		
		// Remains null only when the handler returns without throwing, because every path that
		// leaves it unassigned goes through a handler call.
		return logEntries;
	}

	/**
	 * Get a list of full log entries (containing the log message context) matching the 
	 * given filter definition.
	 * The order of the log entries is by time stamp, descending.
	 * <br>
	 * <i>Notes</i>: an <b>expired</b> filter can be delivered for performance reasons, i.e. 
	 * the search expression is removed after the log entries are selected. In any case, a valid list is returned.
	 * Any further filtering/searching takes place on the retrieved specific log entries.
	  *
	 * @param filterDef			query filter definition
	 * @return					list of selected log entries
	 * @throws BLQueryException	Thrown if 
	 *						a) a filter definition is not transmitted 
	 *						b) the query cannot be processed
	 */
	@Override
	public List<ILogEntry>	getFullLogEntries(IQueryFilter filterDef) throws BLQueryException {
		
		List<ILogEntry>	logEntries = null;
		
		try {
			//filter definition needed
			if (filterDef == null) {
					BLExceptionHandler.throwIllegalParameterException(this.getClass(), 
							new Object[]{"filterDef", "null"});
			}
			// The cast requires the injected manager to be a BusinessLogDBManager; any other
			// IBusinessLogQueryDBManager implementation fails here with ClassCastException, which
			// the catch blocks below do not handle.
			logEntries = ((BusinessLogDBManager)businessLogQueryDBManager).getFullLogEntries(filterDef);
            
            if(filterDef.getSearchInArchive()) {
                appendArchivedEntries(filterDef, logEntries);
            }
		}
		catch(BLPersistException pE) {
			BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
		}
		catch(IllegalParameterException pE) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
        }

		return logEntries;
	}

	/**
	 * Get a list of indexed log entries matching the given filter definition.
	 * The order of the log entries is by time stamp, descending.
	 * <br>
	 * <i>Notes</i>: an <b>expired</b> filter can be delivered for performance reasons, i.e. 
	 * the search expression is removed after the log entries are selected. In any case, a valid list is returned.
	 * Any further filtering/searching takes place on the retrieved specific log entries.
	  *
	 * @param filterDef			query filter definition
	 * @return					list of selected indexed log entries
	 * @throws BLQueryException	Thrown if 
	 *						a) a filter definition is not transmitted 
	 *						b) the query cannot be processed
	 */	
	@Override
	public List<ILogEntryIndexed>	getIndexedLogEntries(IQueryFilter filterDef) throws BLQueryException {
		
		List<ILogEntryIndexed>	indexedEntries = null;
		
		try {
			//filter definition needed
			if (filterDef == null) {
					BLExceptionHandler.throwIllegalParameterException(this.getClass(), 
							new Object[]{"filterDef", "null"});
			}
			// Checked exceptions from the database and parameter validation are both rethrown
			// below as BLQueryException.
			indexedEntries = businessLogQueryDBManager.getIndexedLogEntries(filterDef);
            
            if(filterDef.getSearchInArchive()) {
                appendIndexedArchivedEntries(filterDef, indexedEntries);
            }
		}
		catch(BLPersistException pE) {
			BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
		}
		catch(IllegalParameterException pE) {
			BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
		}
		
		return indexedEntries;
	}
	


	/** 
	 * Get a list of the IDs of all context items that can be created in the given list of business log containers.
	 *
	 * Only context items are selected that have a business log context index defined in the corresponding context
	 * class in Design Studio.
	 *
	 * @param 	containerIDs		list of container IDs, where context items are searched
	 * @return						list of IDs of context items that can be created In any of the 
	 *                             	given containers. Empty list if no such context items.
	 * @throws 	BLQueryException	Thrown if 
	 *								a) containerIDs is null 
	 *								b) the query cannot be processed
	 */
	@Override
	public List<UID<Flavor>> getContextItemIDs(List<UID<Flavor>> containerIDs) throws BLQueryException {
		
		//the filtered list of context item IDs to be delivered
		List<UID<Flavor>>	idList = null;


		
		try {
			//a list of container IDs must be given
			if (containerIDs == null) {
					BLExceptionHandler.throwIllegalParameterException(this.getClass(), 
							new Object[]{"containerIDs", "null"});
			}
			
			// An empty container list is passed to the manager as is; only null is rejected.
			idList = businessLogQueryDBManager.getContextItemIDs(containerIDs);
		}
		catch(BLPersistException pE) {
			BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
		}
		catch(IllegalParameterException pE) {
			BLExceptionHandler.throwBLQueryException(this.getClass(), pE);
		}
		
		return idList;
	}
	

    
    /**
     * Appends archived entries to logEntries in place, so the list returned by the database
     * manager must be modifiable. A max of 0 or less means no limit.
     */
    private void appendArchivedEntries(IQueryFilter filterDef, List<ILogEntry> logEntries) throws BLQueryException {
        boolean hasMaxLogEntries = filterDef.getMaxLogEntries() > 0;
        // Example: max 100 with 80 database entries leaves 20 slots for archived entries; with 100
        // or more, the archive is not queried at all.
        int maxRemainingLogEntries = hasMaxLogEntries ? filterDef.getMaxLogEntries() - logEntries.size(): -1;
        if(hasMaxLogEntries && maxRemainingLogEntries <= 0) {
            //no need to search in the archive as the maximum has been reached already
            return;
        }
        
        //transform from Set<UID<Flavor>> (asked in IQueryFilter) to Set<UID<? extends Flavor>> (asked in IArchQuey)
        Set<UID<? extends Flavor>> ids = new HashSet<UID<? extends Flavor>>();
        Set<UID<Flavor>> containerIDs = filterDef.getContainerIDs();
        // Assumes getContainerIDs() never returns null; a null set would throw
        // NullPointerException here.
        Iterator<UID<Flavor>> iter = containerIDs.iterator();
        while(iter.hasNext()) {
            ids.add(iter.next());
        }
        
        try {
            //transform from Set<LogEvent> (asked in IQueryFilter) to EnumSet<LogEvent> (asked in IArchQuery)
            Set<LogEvent> eventTypes = filterDef.getEventTypes();
            // No event-type filter is widened to every LogEvent, matching the database query where
            // null accepts all types.
            if(eventTypes == null || eventTypes.size() == 0) {
                eventTypes = EnumSet.allOf(LogEvent.class);
            }
            
            // A new JNDI lookup is done on each call; the result is not cached.
            List<ILogEntry> archivedEntries = getArchiveBLManager().getLogEntries(ids, eventTypes, filterDef.getSearchRecursivelyInArchive());
            
            if(hasMaxLogEntries && maxRemainingLogEntries < archivedEntries.size()) {
                //Truncate the published list to the specified remaining maximum to avoid to overflow the
                //list of results to be published with a maximum number of entries
                archivedEntries  = archivedEntries.subList(0, maxRemainingLogEntries);
            }
            
            logEntries.addAll(archivedEntries);
        } catch (ArchQueryException e) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), e);
        }
    }

    /**
     * Append the matching archived entries, converted to indexed log entries, to the given list.
     *
     * @param filterDef query filter definition
     * @param logEntries list of indexed log entries to be extended
     */
    private void appendIndexedArchivedEntries(IQueryFilter filterDef, List<ILogEntryIndexed> logEntries) throws BLQueryException {
        // Same limit and filter rules as appendArchivedEntries, but each archived entry is
        // converted to an indexed entry before it is added.
        boolean hasMaxLogEntries = filterDef.getMaxLogEntries() > 0;
        int maxRemainingLogEntries = hasMaxLogEntries ? filterDef.getMaxLogEntries() - logEntries.size(): -1;
        if(hasMaxLogEntries && maxRemainingLogEntries <= 0) {
            //no need to search in the archive as the maximum has been reached already
            return;
        }
        
        //transform from Set<UID<Flavor>> (asked in IQueryFilter) to Set<UID<? extends Flavor>> (asked in IArchQuey)
        Set<UID<? extends Flavor>> ids = new HashSet<UID<? extends Flavor>>();
        Set<UID<Flavor>> containerIDs = filterDef.getContainerIDs();
        Iterator<UID<Flavor>> iter = containerIDs.iterator();
        while(iter.hasNext()) {
            ids.add(iter.next());
        }
        
        try {
            //transform from Set<LogEvent> (asked in IQueryFilter) to EnumSet<LogEvent> (asked in IArchQuery)
            Set<LogEvent> eventTypes = filterDef.getEventTypes();
            if(eventTypes == null || eventTypes.size() == 0) {
                eventTypes = EnumSet.allOf(LogEvent.class);
            }
            
            List<ILogEntry> archivedEntries = getArchiveBLManager().getLogEntries(ids, eventTypes, filterDef.getSearchRecursivelyInArchive());
            if(hasMaxLogEntries && maxRemainingLogEntries < archivedEntries.size()) {
                //Truncate the published list to the specified remaining maximum to avoid to overflow the
                //list of results to be published with a maximum number of entries
                archivedEntries  = archivedEntries.subList(0, maxRemainingLogEntries);
            }
            // Copies ID, time stamp, container, event and user, then the context indexes (none for
            // an entry without a context); other fields of the archived entry are not carried over.
            for(ILogEntry archEntry : archivedEntries) {
                LogEntryIndexed logEntry = new LogEntryIndexed(archEntry.getLogEntryID(), archEntry.getTimestamp());
                logEntry.setContainerID(archEntry.getContainerID());
                logEntry.setLogEvent(archEntry.getLogEvent());
                logEntry.setUserID(archEntry.getUserID());
                // Deserializing the context may throw LogContextSerializationException, and adding
                // an index may throw IndexException; both are rethrown as BLQueryException.
                LogEntryContext context = archEntry.getLogEntryContext();
                List<Index> indexes = context != null ? context.getIndexes() : Collections.<Index>emptyList();
                for(int k = 0; k < indexes.size(); k ++) {
                    logEntry.addIndex(indexes.get(k));
                }
                logEntries.add(logEntry);
            }
        } catch (ArchQueryException e) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), e);
        } catch (LogContextSerializationException e) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), e);
        } catch (IndexException e) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), e);
        }
    }

    /**
     * The "domain" property is set on the initial context so that the lookup can reach the
     * archiving application's bean by its global name.
     */
    private IArchBusinessLogManager getArchiveBLManager() throws BLQueryException {
        try {
            Properties props = new Properties();
            props.setProperty("domain", "true");
            Context ctx = new InitialContext(props);
            try {
                return (IArchBusinessLogManager) ctx.lookup(IArchBusinessLogManager.JNDI_NAME);
            } finally {
                ctx.close();
            }
        } catch (NamingException e) {
            BLExceptionHandler.throwBLQueryException(this.getClass(), e);
            // Reached only if the handler returns without throwing; callers would then hit a
            // NullPointerException.
            return null;
        }
    }
}
