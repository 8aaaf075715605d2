/*
 * Interface that returns ILogEntry lists filtered by a set of instance ids and a set of LogEvent
 * values, with an overload taking a fetchContext flag; both overloads may throw
 * ArchQueryException.
 */
package com.sap.bpem.bl.arch;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEvent;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.List;
import java.util.Set;

public interface IArchBusinessLogManager {

	/**
	 * Fixed string constant, implicitly public, static and final as an interface field.
	 */
	static final String JNDI_NAME =
			"sap.com/tc~bpem~arch~pm~ear/LOCAL/ArchBusinessLogManager/com.sap.bpem.bl.arch.IArchBusinessLogManager";

	public List<ILogEntry> getLogEntries(final Set<UID<? extends Flavor>> instanceIds, final Set<LogEvent> logEvents)
			throws ArchQueryException;

	List<ILogEntry> getLogEntries(final Set<UID<? extends Flavor>> instanceIds, final Set<LogEvent> logEvents, final boolean fetchContext)
			throws ArchQueryException;
}
