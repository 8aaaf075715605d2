package com.sap.bpem.bl.logger;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryCallback;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.LogLevel;
import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.sql.Timestamp;
import java.util.List;

/**
 * This is the central class for logging of BL specific events related to model
 * types or model instances like process model and process
 * instance. Log entries created by invocation of one of the create methods may
 * be log entries related to model types or model instances. This is to give the
 * client the option to decide if a log entry is related to a model instance or
 * a model type.
 */
public interface IBusinessLogger {
    /**
     * Create a new log entry based on the parameters given<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * <li>Optional parameters: user</li>
     * </ul>
     * 
     * The inline callback will be used for the enrichment of the
     * IBusinessLogEntry
     * 
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param userId
     *            Unique user identifier, may be null
     * @param callback
     *            The inline callback which is executed during the creation of
     *            the business log entry
     * @return The new business log entry instance
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId, LogEvent event, UID<IPrincipalId> userId,
            ILogEntryCallback<ContainerType> callback);

    /**
     * Create a new log entry based on the parameters given<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * <li>Optional parameters: user</li>
     * </ul>
     * 
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param userId
     *            Unique user identifier, may be null
     * @return The new business log entry instance
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId, LogEvent event, UID<IPrincipalId> userId);

    /**
     * Create a new log entry based on the parameters given<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * </ul>
     * 
     * The inline callback will be used for the enrichment of the
     * IBusinessLogEntry
     * 
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param callback
     *            The inline callback which is executed during the creation of
     *            the business log entry
     * @return The new business log entry instance
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId, LogEvent event, ILogEntryCallback<ContainerType> callback);

    /**
     * Create a new log entry based on the parameters given<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * </ul>
     * 
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @return The new business log entry instance
     */
    public <ContainerType extends Flavor> ILogEntry<ContainerType> createLogEntry(
            UID<ContainerType> containerId, LogEvent event);

    /**
     * Write a log entry for the event specified in the parameters with the user
     * id given<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * <li>Optional parameters: user</li>
     * </ul>
     * 
     * The inline callback will be used for the enrichment of the
     * IBusinessLogEntry
     * 
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param userId
     *            Unique user identifier, may be null
     * @param callback
     *            The inline callback which is executed during the creation of
     *            the business log entry
     * @throws BLException
     */
    public <ContainerType extends Flavor> void log(UID<ContainerType> containerId,
            LogEvent event, UID<IPrincipalId> userId,
            ILogEntryCallback<ContainerType> callback) throws BLException;

    /**
     * Write a log entry for the event specified in the parameters with the user
     * id given and commit is triggered at the end of the the given transaction.<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * <li>Optional parameters: user</li>
     * </ul>
     * 
     * The inline callback will be used for the enrichment of the
     * IBusinessLogEntry
     * 
     * @param transactionId
     *            The unique ID of the tranaction id to be used.
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param userId
     *            Unique user identifier, may be null
     * @param callback
     *            The inline callback which is executed during the creation of
     *            the business log entry
     * @throws BLException
     */
    public <ContainerType extends Flavor> void log(UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId, LogEvent event, UID<IPrincipalId> userId,
            ILogEntryCallback<ContainerType> callback) throws BLException;

    /**
     * Write a log entry for the event specified in the parameters with the user
     * id given<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * <li>Optional parameters: user</li>
     * </ul>
     * 
     * @param containerId
     *            The unique ID of the container entity, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container entity.
     * @param event
     *            The business log event, must not be null.
     * @param userId
     *            Unique user identifier, may be null
     * @throws BLException
     */
    public <ContainerType extends Flavor> void log(UID<ContainerType> containerId,
            LogEvent event, UID<IPrincipalId> userId) throws BLException;

    /**
     * Write a log entry for the event specified in the parameters with the user
     * id given and commit is triggered at the end of the the given transaction.<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * <li>Optional parameters: user</li>
     * </ul>
     * 
     * @param transactionId
     *            The unique ID of the tranaction id to be used.
     * @param containerId
     *            The unique ID of the container entity, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param userId
     *            Unique user identfier, may be null
     * @throws IllegalParameterException
     *             Will be thrown in case containerID or event is null
     * @throws BLException
     */
    public <ContainerType extends Flavor> void log(UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId, LogEvent event, UID<IPrincipalId> userId) throws BLException;

    /**
     * Write a log entry for the event specified in the parameters<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * </ul>
     * 
     * The inline callback will be used for the enrichment of the
     * IBusinessLogEntry
     * 
     * @param containerId
     *            The unique ID of the container element, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param callback
     *            The inline callback which is executed during the creation of
     *            the business log entry
     * @throws BLException
     */
    public <ContainerType extends Flavor> void log(UID<ContainerType> containerId,
            LogEvent event, ILogEntryCallback<ContainerType> callback) throws BLException;

    /**
     * Write a log entry for the event specified in the parameters and commit is
     * triggered at the end of the the given transaction.<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * </ul>
     * 
     * The inline callback will be used for the enrichment of the
     * IBusinessLogEntry
     * 
     * @param transactionId
     *            The unique ID of the tranaction id to be used.
     * @param containerId
     *            The unique ID of the container entity, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @param callback
     *            The inline callback which is executed during the creation of
     *            the business log entry
     * @throws BLException
     */

    public <ContainerType extends Flavor> void log(UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId, LogEvent event, ILogEntryCallback<ContainerType> callback)
            throws BLException;

    /**
     * Write a log entry for the event specified in the parameters<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * </ul>
     * 
     * @param containerId
     *            The unique ID of the container entity, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @throws BLException
     */
    public <ContainerType extends Flavor> void log(UID<ContainerType> containerId,
            LogEvent event) throws BLException;

    /**
     * Write a log entry for the event specified in the parameters and commit is
     * triggered at the end of the the given transaction.<br>
     * <ul>
     * <li>Mandatory parameters: containerId, event</li>
     * </ul>
     * 
     * @param transactionId
     *            The unique ID of the tranaction id to be used.
     * @param containerId
     *            The unique ID of the container entity, must not be null. Used
     *            to identify related log entries in case more than one log
     *            entry belongs to the same container element.
     * @param event
     *            The business log event, must not be null.
     * @throws BLException
     */

    public <ContainerType extends Flavor> void log(UID<BLTransactionId> transactionId,
            UID<ContainerType> containerId, LogEvent event) throws BLException;

    /**
     * Writes a list of log entries. In contrast to the single log methods this
     * method bypasses the call back mechanism
     * 
     * @param logEntries
     *            a list of log entries to be written
     */
    public void log(List<ILogEntry<? extends Flavor>> logEntries) throws BLException;

    /**
     * Writes a list of log entries regardless of the current global log level.
     * 
     * @param logEntries
     *            a list of log entries to be written
     */
    public void forceLog(List<ILogEntry<? extends Flavor>> logEntries) throws BLException;

    /**
     * Writes a list of log entries. In contrast to the single log methods this
     * method bypasses the call back mechanism
     * 
     * @param transactionId
     *            The unique ID of the tranaction id to be used.
     * @param logEntries
     *            a list of log entries to be written
     */
    public void log(UID<BLTransactionId> transactionId, List<ILogEntry<? extends Flavor>> logEntries)
            throws BLException;

    /**
     * Commits the uncommited log entries of the given transaction.
     * 
     * @param transactionId
     *            The unique ID of the tranaction id to be used.
     * @throws BLException
     */
    public void commit(UID<BLTransactionId> transactionId) throws BLException;

    /**
     * Triggers the rollback of the uncommited log entries of the given
     * transaction.
     * 
     * @param transactionId
     *            The unique ID of the tranaction
     * @throws BLException
     */

    public void rollback(UID<BLTransactionId> transactionId) throws BLException;

    /**
     * Removes all the uncommited entries older than the given timestamp.
     * 
     * @param olderThan
     *            The timestamp to apply the time filter
     * @throws BLException
     */

    public void cleanupUncommitedEntries(Timestamp olderThan) throws BLException;

    /**
     * Removes the the given log entry from the persistence system
     * 
     * @param entry
     *            The ILogEntry to be deleted
     * @throws BLException
     */
    public void deleteLogEntry(ILogEntry entry) throws BLException;

    /**
     * Removes all ILogEntries related to the passed container UIDs.
     * 
     * @param containerIDs
     *            The UIDs of the containers
     * @throws BLException
     */
    public void deleteLogEntries(List<UID<Flavor>> containerIDs) throws BLException;

    /**
     * Removes the ILogEntries related to the passed container UIDs within the
     * given time frame.
     * 
     * @param containerIDs
     *            List of unique IDs identifying the containers
     * 
     * @param timeFrame
     *            Objectified time frame defined using start and/or end
     *            timestamps.
     * 
     * @throws BLException
     */
    public void deleteLogEntries(List<UID<Flavor>> containerIDs,
            ITimeFrame timeFrame)
            throws BLException;

    /**
     * Returns the level that decides which events are written. An event is written only when its
     * own level value is less than or equal to this level's value. The list methods and the
     * single-entry log methods apply this filter; forceLog does not.
     */
    public LogLevel getGlobalLogLevel();
}
