package com.sap.bpem.bl.impl;

import com.sap.bpem.bl.IBaseLogEntry;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.LogEventCategory;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.util.Date;

/**
 * BaseLogEntry implements the interface IBaseLogEntry and can be used as base class to create own log entries.
 */
public class BaseLogEntry<ContainerType extends Flavor> implements IBaseLogEntry<ContainerType> {

  /** The unique Log Entry Identifier  */
  private UID<LogEntryID> logEntryID = null;
  
  /** The Container Identifier to which this log entry logically belongs to.  */
  private UID<ContainerType> containerID = null;
  
  /**
   * Set on construction and never null afterwards; the setter rejects null.
   */
  private Date timestamp = null;
  
  private UID<IPrincipalId> userID = null;
  
  /** Must be set by the concrete implementations */
  private LogEvent logEvent = null;
  
  /**
   * Stays -1 until setAutoincValue is called, so -1 marks an entry that has no assigned
   * auto-increment value yet.
   */
  private long autoinc = -1;

  /**
   * Null when the SAPINFO system property is absent; otherwise at most 20 characters long.
   */
  private String clusterNodeIdent = null;
  

  /**
   * Timestamps the entry with the current time and reads the cluster node ident once, so each
   * entry keeps the ident in effect when it was created.
   */
  public BaseLogEntry(final UID<LogEntryID> logEntryID) {
    this.setLogEntryID(logEntryID);
    setTimestamp(new Date(System.currentTimeMillis()));
    this.setClusterNodeIdent(this.extractClusterNodeIdent());
  }

  /**
   * A null timestamp is rejected with IllegalArgumentException, as is a null log entry ID.
   */
  public BaseLogEntry(final UID<LogEntryID> logEntryID, final Date timestamp) {
    this.setLogEntryID(logEntryID);
    setTimestamp(timestamp);
    this.setClusterNodeIdent(this.extractClusterNodeIdent());
  }


  public UID<ContainerType> getContainerID() {
    return containerID;
  }

  public UID<LogEntryID> getLogEntryID() {
    return logEntryID;
  }
  
  public LogEvent getLogEvent() {
    return this.logEvent;
  }

  /**
   * @param logEvent the logEvent to set
   */
  public void setLogEvent(final LogEvent logEvent) {
    if (logEvent == null) {
      throw new IllegalArgumentException("Log event must not be null");
    }
    this.logEvent = logEvent;
  }

  /**
   * Throws NullPointerException if no log event has been set, because logEvent starts out null.
   */
  public LogEventCategory getLogEventCategory() {
    return this.getLogEvent().getLogEventCategory();
  }
  
  /**
   * @return the timestamp
   */
  public Date getTimestamp() {
    return timestamp;
  }

  /**
   * @return the autoinc
   */
  public long getAutoincValue() {
    return autoinc;
  }

  public String getClusterNodeIdent() {
    return clusterNodeIdent;
  }

  /**
   * @return the user ID, or the nil UID when none is set
   */
  public UID<IPrincipalId> getUserID() {
    if (userID == null) {
      // Callers get a nil UID instead of null, so an unset user never yields a null return here.
      return UIDGenerator.getInstance().getNilUID(IPrincipalId.class);
    }
    return userID;
  }

  /**
   * @param userID the userID to set
   */
  public void setUserID(final UID<IPrincipalId> userID) {
    this.userID = userID;
  }

  /**
   * @param containerID
   *          the containerID to set
   */
  public void setContainerID(final UID containerID) {
    if (containerID == null) {
      throw new IllegalArgumentException("Container ID must not be null");
    }
    this.containerID = containerID;
  }

  private void setLogEntryID(final UID<LogEntryID> logEntryID) {
    if (logEntryID == null) {
      throw new IllegalArgumentException("The log entry ID must not be null");
    }
    this.logEntryID = logEntryID;
  }

  /**
   * @param timestamp
   *          the timestamp to set
   */
  public void setTimestamp(final Date timestamp) {
    if (timestamp == null) {
      throw new IllegalArgumentException("timestamp must not be null");
    }
    this.timestamp = timestamp;
  }

  /**
   * @param ident the clusterNodeIdent to set
   */
  public void setClusterNodeIdent(final String ident) {
    this.clusterNodeIdent = ident;
  }

  /**
   * @param autoinc the autoinc to set
   */
  public void setAutoincValue(final long autoinc) {
    this.autoinc = autoinc;
  }
  
  
  /**
   * @return the SAPINFO system property cut to at most 20 characters, or null if it is not set
   */
  private String extractClusterNodeIdent() {
    String result = null;
    final Object sapinfo = System.getProperties().get("SAPINFO");

    if (sapinfo != null) {
      result = sapinfo.toString();
      // Longer values are cut to their first 20 characters; a 25-character value keeps only
      // characters 0 to 19.
      if (result.length() > 20) {
        result = result.substring(0, 20);
      }
    }

    return result;
  }

  
}
