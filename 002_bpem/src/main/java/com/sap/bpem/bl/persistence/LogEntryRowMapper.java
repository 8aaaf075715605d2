/*
 * Turns the current row of a JDBC result set into one log entry, rebuilding typed UIDs from the
 * raw byte columns for the entry, its container and, when present, its user, and copying the
 * timestamp, event type, context class name, autoincrement value and node identifier. A flag fixed
 * at construction decides whether the binary log context column is read as well. The mapper keeps
 * no state between rows, so one instance can map every row of a result set, and moving the cursor
 * is left to its caller.
 */
package com.sap.bpem.bl.persistence;

import com.sap.bpem.base.template.mapper.IRowMapper;
import com.sap.bpem.base.template.mapper.RowMapperException;
import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.impl.LogEntry;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerationException;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Row Mapper that maps result set rows to <code>LogEntry</code> instances
 */
public class LogEntryRowMapper implements IRowMapper<ILogEntry> {

  /**
   * When false, the log context column is never read and every mapped entry gets a null byte-array
   * context.
   */
  private boolean fullRequired;

  public LogEntryRowMapper() {
    // The no-argument form maps without the binary context.
    this(false);
  }

  public LogEntryRowMapper(boolean fullRequired) {
    this.fullRequired = fullRequired;
  }

  @Override
  public ILogEntry mapRow(ResultSet rs) throws RowMapperException {
    // Rejected up front so the caller gets a RowMapperException instead of a failure on the first
    // column read.
    if (rs == null) {
      throw new RowMapperException("Result set passed must not be null");
    }

    try {
      // read the data from the result set
      byte[] logEntryByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_ENTRY_ID);
      // A UIDGenerationException from any createUID call here is caught below and wrapped.
      UID<LogEntryID> logEntryID = UIDGenerator.getInstance().createUID(logEntryByteID, LogEntryID.class);

      byte[] containerByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_CONTAINER_ID);
      UID<Flavor> containerID = UIDGenerator.getInstance().createUID(containerByteID, Flavor.class);

      Date timestamp = rs.getTimestamp(BusinessLogDBConstants.COL_NAME_OCCURED_ON);

      byte[] userByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_USER_ID);
      // The user column may hold SQL NULL; then userID stays null and createUID is never called
      // with null bytes.
      UID<IPrincipalId> userID = null;
      if (userByteID != null) {
        userID = UIDGenerator.getInstance().createUID(userByteID, IPrincipalId.class);
      }

      // The event type is stored as an int and resolved to a LogEvent here.
      LogEvent logEvent = LogEvent.getlogEvent(rs.getInt(BusinessLogDBConstants.COL_NAME_EVENT_TYPE));

      String contextClassName = rs.getString(BusinessLogDBConstants.COL_NAME_CONTEXT_CLASS);

      byte[] binContext = null;
      if (fullRequired) {
        binContext = rs.getBytes(BusinessLogDBConstants.COL_NAME_LOG_CONTEXT);
        // A stored context exactly one byte long is treated as no context: a 1-byte array becomes
        // null, while arrays of 0 or 2+ bytes are kept as read.
        if (binContext != null && binContext.length == 1) {
          binContext = null;
        }
      }

      long autoinc = rs.getLong(BusinessLogDBConstants.COL_NAME_AUTOINC);

      String clusterNodeIdent = rs.getString(BusinessLogDBConstants.COL_NAME_NODE_IDENT);

      // create a LogEntry instance and fill in the data we just read
      LogEntry logEntry = new LogEntry<>(logEntryID, timestamp);
      logEntry.setContainerID(containerID);
      logEntry.setLogEvent(logEvent);
      logEntry.setUserID(userID);
      logEntry.setContextClassName(contextClassName);
      logEntry.setAutoincValue(autoinc);
      logEntry.setClusterNodeIdent(clusterNodeIdent);
      logEntry.setLogEntryContextAsByteArray(binContext);

      // return the LogEntry instance as return value.
      return logEntry;
    } catch (UIDGenerationException e) {
      // Both checked failures are wrapped with their cause, so callers only handle
      // RowMapperException.
      throw new RowMapperException("UID Generation failed", e);
    } catch (SQLException e) {
      throw new RowMapperException("Data cannot be read from the result set", e);
    }
  }
}
