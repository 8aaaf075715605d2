/*
 * Builds business log entries, filters them against a global log level and passes them to the
 * injected DB manager. An entry is written either directly or under a transaction ID that commit
 * or rollback later resolve, and cleanupUncommitedEntries can remove such entries. The shorter log
 * and createLogEntry overloads fill a missing user or callback with null and forward to the full
 * forms, so validation and filtering live in a few methods. Each entry gets a fresh UID plus a
 * value from a counter shared by this instance. The level is held as an int, read on each filtered
 * write and replaced by setGlobalLogLevel or initializeLogLevelOnStartup.
 */
package com.sap.bpem.bl.logger.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryCallback;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.LogLevel;
import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.BLPersistException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.impl.LogEntry;
import com.sap.bpem.bl.logger.IBusinessLogger;
import com.sap.bpem.bl.logger.IBusinessLoggerManager;
import com.sap.bpem.bl.logger.persistence.IBusinessLogDBManager;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.tc.logging.Location;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implementation of the business logger.
 */
public class BusinessLogger implements IBusinessLogger,
        IBusinessLoggerManager {

    /**
     * Starting value of the global level; it stays in effect until setGlobalLogLevel or
     * initializeLogLevelOnStartup replaces it.
     */
    public static final LogLevel DEFAULT_LOG_LEVEL = LogLevel.STANDARD; // default
                                                                        // log
                                                                        // level
                                                                        // is
                                                                        // "standard"
    private static final Location LOCATION = Location
            .getLocation(BusinessLogger.class);
    /**
     * Sole target of all writes, deletes and transaction calls; it is final and checked in the
     * constructor, so no method here tests it for null.
     */
    private final IBusinessLogDBManager businessLogDBManager;
    /**
     * Starts at 0 and is advanced with incrementAndGet, so the first entry gets 1 and the next
     * gets 2; being atomic, it never gives concurrent callers the same value, but values are
     * unique only within this instance.
     */
    private AtomicLong autoinc; // this autoinc is used to determine the unique
                                // ordering of log entries, which is
                                // independent of the date

    /**
     * global log level for business logger
     */
    private int intLogLevel = DEFAULT_LOG_LEVEL.intValue();

    /**
     * Should only be constructed once via the BusinessLoggerFactory
     */
    public BusinessLogger(IBusinessLogDBManager businessLogDBManager) {
        // Rejects a null manager up front; the counter is created only when construction succeeds.
        if (businessLogDBManager == null) {
            throw new IllegalArgumentException(
                    "Mandatory parameter IBusinessLogDBManager is null");
        } else {
            this.autoinc = new AtomicLong(0L);
            this.businessLogDBManager = businessLogDBManager;
        }
    }

    /**
     * Same as the four-argument form, with no user.
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId,
            LogEvent event,
            ILogEntryCallback<ContainerType> callback) {
        return createLogEntry(containerId, event, null, callback);
    }

    /**
     * Validates, then builds the entry without looking at the log level; only the log methods
     * filter, so an entry made here for a later batch log is filtered at that point, while
     * forceLog writes it regardless.
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId,
            LogEvent event,
            UID<IPrincipalId> userId,
            ILogEntryCallback<ContainerType> callback) {
        if (containerId == null) {
            throw new IllegalArgumentException(
                    "The container ID must not be null");
        }
        if (event == null) {
            throw new IllegalArgumentException("The log event must not be null");
        }

        // Each call draws a new UID, so two entries for the same container and event are still
        // distinct.
        UID<LogEntryID> entryID = UIDGenerator.getInstance().generateUID(
                LogEntryID.class);
        LogEntry<ContainerType> result = new LogEntry<ContainerType>(entryID);
        result.setContainerID(containerId);
        result.setLogEvent(event);
        result.setUserID(userId);
        // Consumes one counter value per created entry, whether or not the entry is ever written.
        result.setAutoincValue(autoinc.incrementAndGet());

        // The callback runs last, after all fields are set, so it sees the finished entry and can
        // add to it, for example a log entry context.
        if (callback != null) {
            callback.enrich(result);
        }

        return result;
    }

    /**
     * Same as the four-argument form, without a callback.
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId, LogEvent event,
            UID<IPrincipalId> userId) {
        return createLogEntry(containerId, event, userId, null);
    }

    /**
     * Creates an entry with neither a user nor a callback.
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId, LogEvent event) {
        return createLogEntry(containerId, event, null, null);
    }

    /**
     * Direct write: checks container and event, drops the event if its level value exceeds the
     * global one, and otherwise creates and persists a single entry.
     */
    public <ContainerType extends Flavor> void log(
            UID<ContainerType> containerId,
            LogEvent event,
            UID<IPrincipalId> userId,
            ILogEntryCallback<ContainerType> callback)
            throws IllegalParameterException, BLException {

        if (containerId == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "containerID", "null");
        }
        if (event == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "event", "null");
        }
        // check if the log event is relevant based on the
        // current business log level
        if (!isLogRelevant(event)) {
            return;
        }
        // Filtering happens before creation, so a dropped event neither runs the callback nor
        // consumes a counter value.
        ILogEntry<ContainerType> entry = createLogEntry(containerId, event, userId, callback);

        try {
            // A persistence failure is passed to BLExceptionHandler.throwBLException together with
            // this class.
            businessLogDBManager.createLogEntry(entry);
        } catch (BLPersistException e) {
            BLExceptionHandler.throwBLException(getClass(), e);
        }
    }

    /**
     * Transactional write: the same checks and filtering as the direct form, plus a required
     * transaction ID that is checked first.
     */
    public <ContainerType extends Flavor> void log(
            UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId,
            LogEvent event,
            UID<IPrincipalId> userId,
            ILogEntryCallback<ContainerType> callback)
            throws IllegalParameterException, BLException {

        if (transactionId == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "transactionId", "null");
        }
        if (containerId == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "containerID", "null");
        }
        if (event == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "event", "null");
        }

        // check if the log event is relevant based on the
        // current business log level
        if (!isLogRelevant(event)) {
            return;
        }

        ILogEntry<ContainerType> entry = createLogEntry(containerId, event, userId, callback);

        try {
            // Stores the entry under the transaction ID; per the interface contract it then awaits
            // commit or rollback with that same ID.
            businessLogDBManager.createLogEntry(transactionId, entry);
        } catch (BLPersistException e) {
            // Here the persistence failure is wrapped directly in a new BLException instead of
            // going through BLExceptionHandler.
            throw new BLException(e);
        }

    }

    /**
     * Batch write for entries already built, usually by createLogEntry; no callback runs here, and
     * each entry is kept only if its event passes the current level.
     */
    public void log(List<ILogEntry<? extends Flavor>> logEntries)
            throws IllegalParameterException, BLException {
        if (logEntries == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "logEntries", "null");
        }
        // Kept entries are collected in a new list, so the caller's list is not modified, and
        // their relative order is preserved.
        List<ILogEntry<? extends Flavor>> allowedEntries = new LinkedList<ILogEntry<? extends Flavor>>();

        for (Iterator<ILogEntry<? extends Flavor>> iter = logEntries.iterator(); iter
                .hasNext();) {
            ILogEntry<? extends Flavor> logEntry = iter.next();
            // An entry whose event is null is dropped, since isLogRelevant returns false for null.
            LogEvent logEvent = logEntry.getLogEvent();
            // write the log entry only if it is relevant based on the current
            // business log level
            if (isLogRelevant(logEvent)) {
                allowedEntries.add(logEntry);
            }
        }

        try {
            // Called even when every entry was filtered out, in which case an empty list is
            // passed.
            businessLogDBManager.createLogEntries(allowedEntries);
        } catch (BLPersistException e) {
            BLExceptionHandler.throwBLException(getClass(), e);
        }
    }

    /**
     * Skips level filtering and passes the caller's list unchanged to the DB manager.
     */
    public void forceLog(List<ILogEntry<? extends Flavor>> logEntries)
            throws IllegalParameterException, BLException {
        if (logEntries == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "logEntries", "null");
        }

        try {
            businessLogDBManager.createLogEntries(logEntries);
        } catch (BLPersistException e) {
            BLExceptionHandler.throwBLException(getClass(), e);
        }
    }

    /**
     * Transactional batch write; unlike the non-transactional variant, null arguments raise
     * IllegalArgumentException directly rather than going through BLExceptionHandler.
     */
    public void log(UID<BLTransactionId> transactionId,
            List<ILogEntry<? extends Flavor>> logEntries)
            throws IllegalParameterException, BLException {
        if (transactionId == null) {
            throw new IllegalArgumentException(
                    "The transactionId must not be null");
        }
        if (logEntries == null) {
            throw new IllegalArgumentException(
                    "logEntries list must not be null");
        }
        List<ILogEntry<? extends Flavor>> allowedEntries = new LinkedList<ILogEntry<? extends Flavor>>();

        for (Iterator<ILogEntry<? extends Flavor>> iter = logEntries.iterator(); iter
                .hasNext();) {
            ILogEntry<? extends Flavor> logEntry = iter.next();
            LogEvent logEvent = logEntry.getLogEvent();
            // write the log entry only if it is relevant based on the current
            // business log level
            if (isLogRelevant(logEvent)) {
                allowedEntries.add(logEntry);
            }
        }
        try {
            // Filtered entries are stored under the transaction ID, and, as in the single
            // transactional write, persistence failures are wrapped directly in BLException.
            businessLogDBManager.createLogEntries(transactionId, allowedEntries);
        } catch (BLPersistException e) {
            throw new BLException(e);
        }
    }

    /**
     * This and the following overloads only fill the missing user or callback with null and
     * forward to one of the two full log methods, which hold all the checks.
     */
    public <ContainerType extends Flavor> void log(
            UID<ContainerType> containerId,
            LogEvent event,
            ILogEntryCallback<ContainerType> callback)
            throws IllegalParameterException, BLException {
        this.log(containerId, event, null, callback);
    }

    public <ContainerType extends Flavor> void log(
            UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId,
            LogEvent event,
            ILogEntryCallback<ContainerType> callback)
            throws IllegalParameterException, BLException {
        this.log(transactionId, containerId, event, null, callback);
    }

    public <ContainerType extends Flavor> void log(
            UID<ContainerType> containerId,
            LogEvent event,
            UID<IPrincipalId> userId) throws IllegalParameterException,
            BLException {
        this.log(containerId, event, userId, null);

    }

    public <ContainerType extends Flavor> void log(
            UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId,
            LogEvent event,
            UID<IPrincipalId> userId) throws IllegalParameterException,
            BLException {
        this.log(transactionId, containerId, event, userId, null);
    }

    public <ContainerType extends Flavor> void log(
            UID<ContainerType> containerId,
            LogEvent event) throws IllegalParameterException, BLException {
        this.log(containerId, event, null, null);
    }

    public <ContainerType extends Flavor> void log(
            UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId,
            LogEvent event) throws IllegalParameterException, BLException {
        this.log(transactionId, containerId, event, null, null);
    }

    /**
     * Checks for null and forwards to the DB manager; no level check applies to deletion.
     */
    public void deleteLogEntry(ILogEntry entry)
            throws IllegalParameterException, BLException {
        if (entry == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "entry", "null");
        }
        try {
            businessLogDBManager.deleteLogEntry(entry);
        } catch (BLPersistException e) {
            BLExceptionHandler.throwBLException(getClass(), e);
        }

    }

    /**
     * Removes entries for every listed container; a null list is rejected here, while an empty
     * list is passed on as is.
     */
    public void deleteLogEntries(List<UID<Flavor>> containerIDs)
            throws IllegalParameterException, BLException {
        if (containerIDs == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "containerIDs", "null");
        }
        try {
            businessLogDBManager.deleteLogEntries(containerIDs);
        } catch (BLPersistException e) {
            BLExceptionHandler.throwBLException(getClass(), e);
        }
    }

    /**
     * Both the list and the time frame are required, and the DB manager interprets the frame's
     * start and end.
     */
    public void deleteLogEntries(List<UID<Flavor>> containerIDs,
            ITimeFrame timeFrame)
            throws IllegalParameterException,
            BLException {
        if (containerIDs == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "containerIDs", "null");
        }
        if (timeFrame == null) {
            BLExceptionHandler.throwIllegalParameterException(getClass(),
                    "timeFrame", "null");
        }
        try {
            businessLogDBManager.deleteLogEntries(containerIDs, timeFrame);
        } catch (BLPersistException e) {
            BLExceptionHandler.throwBLException(getClass(), e);
        }
    }

    /**
     * Validates the ID and delegates; unlike the write methods there is no catch here, so whatever
     * the DB manager throws passes straight to the caller.
     */
    public void commit(UID<BLTransactionId> transactionId) throws BLException {
        if (transactionId == null) {
            throw new IllegalArgumentException(
                    "The transactionId must not be null");
        }
        businessLogDBManager.commitTransaction(transactionId);
    }

    /**
     * Same pattern as commit, for discarding the transaction's pending entries.
     */
    public void rollback(UID<BLTransactionId> transactionId)
            throws BLException {
        if (transactionId == null) {
            throw new IllegalArgumentException(
                    "The transactionId must not be null");
        }
        businessLogDBManager.rollbackTransaction(transactionId);

    }

    /**
     * Requires a timestamp and delegates removal of uncommitted entries older than it; there is no
     * catch here either.
     */
    public void cleanupUncommitedEntries(Timestamp olderThan)
            throws BLException {
        if (olderThan == null) {
            throw new IllegalArgumentException(
                    "The olderThan timestamp must not be null");
        }
        businessLogDBManager.cleanupUncommitedEntries(olderThan);
    }

    /**
     * Takes effect for log calls made afterwards; entries already created are unaffected, and
     * forceLog ignores the level entirely.
     */
    public void setGlobalLogLevel(LogLevel logLevel) throws BLException {
        // set the logging level
        if (logLevel == null) {
            throw new IllegalArgumentException("LogLevel is null");
        }
        intLogLevel = logLevel.intValue();
    }

    /**
     * Used to initialize the log level.
     * 
     * @param logLevel
     */
    public void initializeLogLevelOnStartup(LogLevel logLevel) {
        // Has the same effect as setGlobalLogLevel but does not declare BLException.
        if (logLevel == null) {
            throw new IllegalArgumentException("LogLevel is null");
        }
        intLogLevel = logLevel.intValue();
    }

    public LogLevel getGlobalLogLevel() {
        // Converts the stored int back into a LogLevel, so the result reflects whichever setter
        // ran last.
        return LogLevel.valueOf(intLogLevel);
    }

    /**
     * An event passes when its level value is at most the global value; with a global value of 2,
     * events of value 1 or 2 are written and an event of value 3 is dropped, and a null event
     * never passes.
     */
    private boolean isLogRelevant(LogEvent logEvent) {
        if (null == logEvent) {
            return false;
        } else {
            return logEvent.getLogLevel().intValue() <= this.intLogLevel;
        }
    }
}
