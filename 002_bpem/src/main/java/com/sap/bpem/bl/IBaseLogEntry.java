package com.sap.bpem.bl;

import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.util.Date;

/**
 * The type parameter named ContainerType is a Flavor bound that shadows the ContainerType enum
 * inside this interface.
 */
public interface IBaseLogEntry<ContainerType extends Flavor> {
	/** Returns the unique ID of the log entry type.
	 * @return The unique ID of the log entry.
	 */
	public UID<LogEntryID> getLogEntryID();

	/** The ID of the user who has written this log entry.
	 * @return Unique ID of the user.
	 */
	public UID<IPrincipalId> getUserID();

	/** The date of the event which creates this log entry.
	 * @return The date of the event which creates this log entry.
	 */
	public Date getTimestamp();

	/** The sequence value of the log entry.
	 * @return The sequence value of the log entry. The  Value is unique within the
	 * cluster and increases monotonously.
	 */
	public long getAutoincValue();

	/** The cluster node ID on which the log entry has been written.
	 * @return The cluster node ID on which the log entry has been written.
	 */
	public String getClusterNodeIdent();

	/** The container-ID of the process.
	 * @return The container-ID of the process.
	 */
	public UID<ContainerType> getContainerID();


	/** Defines the severity of a specific event.
	 * @return Gives information about which kind of process has occurred.
	 * @see LogEvent
	 */
	public LogEvent getLogEvent();
	
	/**
	 * 
	 * @return logEvent.logEventCategory
	 */
	public LogEventCategory getLogEventCategory();	
}
