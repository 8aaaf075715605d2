/*
 * Collects log entries from a result set while dropping repeated entry IDs. Each row's ID bytes
 * become a UID that is looked up in a map, and only the first row seen for an ID is mapped into an
 * entry and appended to a list. mapRow returns null every time, so the caller reads the result
 * through getList after all rows are passed in. The map and list belong to the instance and grow
 * across calls, so reusing a mapper also skips IDs collected in earlier runs. The binary log
 * context column is never read.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogEntryUniqueRowMapper implements IRowMapper<ILogEntry> {

  /**
   * Maps each seen entry ID to its position in entries; only whether a key is present is checked,
   * so if an ID appears in rows 1 and 4, row 4 is ignored.
   */
  private Map<UID<LogEntryID>, Integer> idHash;
  /**
   * Entries in the order their IDs were first seen.
   */
  private List<ILogEntry> entries;

  public LogEntryUniqueRowMapper() {
    idHash = new HashMap<UID<LogEntryID>, Integer>();
    entries = new ArrayList<ILogEntry>(0);
  }

  /**
   * Returns the field itself, so later mapRow calls keep adding to the list the caller already
   * holds.
   */
  public List<ILogEntry> getList() {
    return entries;
  }

  @Override
  public ILogEntry mapRow(ResultSet rs) throws RowMapperException {
    if (rs == null) {
      throw new RowMapperException("Result set passed must not be null");
    }

    try {
      // read the data from the result set
      byte[] logEntryByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_ENTRY_ID);
      UID<LogEntryID> logEntryID = UIDGenerator.getInstance().createUID(logEntryByteID, LogEntryID.class);

      // Uses UID equals and hashCode as the HashMap key, so two rows with equal ID bytes are
      // treated as the same entry.
      Integer listIndex = idHash.get(logEntryID);
      if (listIndex == null) {
        byte[] containerByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_CONTAINER_ID);
        UID<Flavor> containerID = UIDGenerator.getInstance().createUID(containerByteID, Flavor.class);

        Date timestamp = rs.getTimestamp(BusinessLogDBConstants.COL_NAME_OCCURED_ON);

        byte[] userByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_USER_ID);
        UID<IPrincipalId> userID = null;
        if (userByteID != null) {
          userID = UIDGenerator.getInstance().createUID(userByteID, IPrincipalId.class);
        }

        LogEvent logEvent = LogEvent.getlogEvent(rs.getInt(BusinessLogDBConstants.COL_NAME_EVENT_TYPE));

        String contextClassName = rs.getString(BusinessLogDBConstants.COL_NAME_CONTEXT_CLASS);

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
        entries.add(logEntry);
        // Position of the entry just appended: the third distinct ID gives size 3 and index 2.
        listIndex = new Integer(entries.size() - 1);
        idHash.put(logEntryID, listIndex);
      }

      // entries are collected in the list, so null is returned for every row
      return null;
    } catch (UIDGenerationException e) {
      throw new RowMapperException("UID Generation failed", e);
    } catch (SQLException e) {
      throw new RowMapperException("Data cannot be read from the result set", e);
    }
  }

}
