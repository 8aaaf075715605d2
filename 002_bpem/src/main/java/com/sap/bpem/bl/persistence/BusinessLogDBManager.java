/*
 * Serves as the single entry point for both writing and querying business log entries by
 * implementing IBusinessLogDBManager and IBusinessLogQueryDBManager. Most public methods check
 * their arguments for null and then delegate unchanged to a static method of LogEntryDBManager,
 * which does the database work. This class holds no state besides its eager singleton, which
 * callers obtain through getInstance. Entries written with the create overloads that take a
 * transaction id are later settled by commitTransaction or rollbackTransaction with the same id.
 */
package com.sap.bpem.bl.persistence;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.BLIndexPersistException;
import com.sap.bpem.bl.exception.BLPersistException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;

import java.sql.Timestamp;
import java.util.List;

/**
 * Singleton providing the implementation for both the persisting log record methods 
 * (specified by IBusinessLogDBManager interface) as well as query methods (specified by IBusinessLogQueryDBManager interface)
 * 
 */

public class BusinessLogDBManager implements IBusinessLogDBManager, IBusinessLogQueryDBManager {
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and returns this same
	 * instance every time.
	 */
	private static BusinessLogDBManager dbManager = new BusinessLogDBManager();
	
	/**
	 * Private, so that getInstance is the only way to obtain a manager.
	 */
	private BusinessLogDBManager() {}
	public static BusinessLogDBManager getInstance() {
		return dbManager;
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#createLogEntry(com.sap.bpem.bl.ILogEntry)
	 */
	public void createLogEntry(ILogEntry entry) throws BLPersistException, 
                                                        BLIndexPersistException, IllegalParameterException {
		// Null is reported through BLExceptionHandler with the parameter name and the text "null",
		// whereas the transactional overloads below throw IllegalParameterException directly with
		// a message.
		if(entry == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"entry", "null"});
		}
		LogEntryDBManager.createLogEntry(entry);
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#createLogEntry(com.sap.glx.util.id.UID, com.sap.bpem.bl.ILogEntry)
	 */
	public void createLogEntry(UID<BLTransactionId> transactionId, ILogEntry entry) throws BLPersistException, 
                                        BLIndexPersistException, IllegalParameterException {
		// The transaction id is checked before the entry, so when both are null the error names
		// transactionId.
		if (transactionId == null) throw new IllegalParameterException("transactionId must not be null");
		if (entry == null) throw new IllegalParameterException("entry must not be null");
		LogEntryDBManager.createLogEntry(transactionId, entry);
	}
	
	
	/**
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#createLogEntries(java.util.List<com.sap.bpem.bl.ILogEntry<? extends Flavor>>) 
	 */
	public void createLogEntries(List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException, 
                                                        BLIndexPersistException, IllegalParameterException {
		// Only a null list is rejected here; an empty list, and any null elements inside it, are
		// passed on to LogEntryDBManager as they are.
		if(logEntries == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"logEntries", "null"});
		}
		LogEntryDBManager.createLogEntryList(logEntries);
	}
	
	
	/**
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#createLogEntries(com.sap.glx.util.id.UID,java.util.List<com.sap.bpem.bl.ILogEntry<? extends Flavor>>)
	 */
	public void createLogEntries(UID<BLTransactionId> transactionId, List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException, BLIndexPersistException,
	IllegalParameterException {
		// Same order as the single-entry overload: transactionId is checked first, then the list.
		if (transactionId == null) throw new IllegalParameterException("transactionId must not be null");
		if (logEntries == null) throw new IllegalParameterException("logEntries must not be null");
		LogEntryDBManager.createLogEntryList(transactionId, logEntries);
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#getLogEntry(com.sap.glx.util.id.UID)
	 */
	public ILogEntry getLogEntry(UID<LogEntryID> logEntryID) throws BLPersistException, IllegalParameterException {
		// logEntryID must be non-null; what is returned for an id with no stored row is decided by
		// LogEntryDBManager.readLogEntry.
		if(logEntryID == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"logEntryID", "null"});
		}
		return LogEntryDBManager.readLogEntry(logEntryID);
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager#getLogEntries(com.sap.bpem.bl.query.IQueryFilter)
	 */
	public List<ILogEntry> getLogEntries(IQueryFilter filterDef) throws IllegalParameterException, BLPersistException {
		// The three query methods share this null check and differ only in which LogEntryDBManager
		// reader they call: readEntrySet here, readFullEntrySet and readIndexedEntrySet below.
		if(filterDef == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"filterDef", "null"});
		}
		return LogEntryDBManager.readEntrySet(filterDef);
		
	}
    /* (non-Javadoc)
     * @see com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager#getFullLogEntries(com.sap.bpem.bl.query.IQueryFilter)
     */
    public List<ILogEntry> getFullLogEntries(IQueryFilter filterDef) throws IllegalParameterException, BLPersistException {
        if(filterDef == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"filterDef", "null"});
        }
        // The full variant calls a separate reader, readFullEntrySet; how its returned entries
        // differ from those of getLogEntries is decided there.
        return LogEntryDBManager.readFullEntrySet(filterDef);
        
    }
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager#getIndexedLogEntries(com.sap.bpem.bl.query.IQueryFilter)
	 */
	public List<ILogEntryIndexed> getIndexedLogEntries(IQueryFilter filterDef) throws IllegalParameterException, BLPersistException {
		if(filterDef == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"filterDef", "null"});
		}
		return LogEntryDBManager.readIndexedEntrySet(filterDef);		
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#deleteLogEntry(com.sap.bpem.bl.ILogEntry)
	 */
	public void deleteLogEntry(ILogEntry entry) throws BLPersistException, IllegalParameterException {
		if(entry == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"entry", "null"});
		}
		// The whole entry object is handed on; which of its fields select the rows to delete is up
		// to LogEntryDBManager.
		LogEntryDBManager.deleteLogEntry(entry);
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#deleteLogEntries(java.util.List)
	 */
	public void deleteLogEntries(List<UID<Flavor>> containerIDs) throws BLException, IllegalParameterException {
		// Only null is rejected here; an empty list reaches LogEntryDBManager.deleteLogEntries
		// unchanged.
		if(containerIDs == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"containerIDs", "null"});
		}
		LogEntryDBManager.deleteLogEntries(containerIDs);
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#deleteLogEntries(java.util.List, com.sap.bpem.bl.query.ITimeFrame)
	 */
	public void deleteLogEntries(List<UID<Flavor>> containerIDs, ITimeFrame timeFrame) throws BLException, IllegalParameterException {
		// containerIDs is checked before timeFrame, so when both are null the reported parameter
		// is containerIDs.
		if(containerIDs == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"containerIDs", "null"});
		}
		if(timeFrame == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"timeFrame", "null"});
		}
		LogEntryDBManager.deleteLogEntries(containerIDs, timeFrame);
	}
	
	/**
	 * @see com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager#getContextItemIDs(java.util.List)
	 */
	public List<UID<Flavor>> getContextItemIDs(List<UID<Flavor>> containerIDs) throws IllegalParameterException, BLPersistException {
		if(containerIDs == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] {"containerIDs", "null"});
		}
		// Looks up context item ids for the given containers; an empty containerIDs list is passed
		// on without a check.
		return LogEntryDBManager.readContextItemIDs(containerIDs);
		}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#commitTransaction(com.sap.glx.util.id.UID)
	 */
	public void commitTransaction(UID<BLTransactionId> transactionId) throws BLPersistException, IllegalParameterException {
		// Commit, rollback and cleanup check nothing themselves and pass their single argument on
		// to LogEntryDBManager as received.
		LogEntryDBManager.commitTransaction(transactionId);
		
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#rollbackTransaction(com.sap.glx.util.id.UID)
	 */
	public void rollbackTransaction(UID<BLTransactionId> transactionId) throws BLPersistException, IllegalParameterException {
		LogEntryDBManager.rollbackTransaction(transactionId);
		
	}
	/* (non-Javadoc)
	 * @see com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager#cleanupUncommitedEntries(java.sql.Timestamp)
	 */
	public void cleanupUncommitedEntries(Timestamp olderThan) throws BLPersistException, IllegalParameterException {
		LogEntryDBManager.cleanupUncommitedEntries(olderThan);
		
	}
	

}
