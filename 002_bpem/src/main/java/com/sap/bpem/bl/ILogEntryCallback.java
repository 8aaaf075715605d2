package com.sap.bpem.bl;

import com.sap.glx.util.id.flavor.Flavor;

/** Interface for callback methods used to enrich (read-only) Log entries with 
 * additional technical information provided by applications only.
 * Such information is transient. If the application server stops, it will be lost.<br />
 * Technical attributes are any attributes beside those defined by the 
 * Business Log(&lt;LogEntryBase&gt; and specific <code>ILogEntry</code> instances).<br />
 * These attributes are saved to the Database, and one is able to
 * filter log entries by this information via the Foundation API's filter.<br />
 * Examples for the allocation of technical attributes are e. g. technical context attributes,
 * attributes for routing, task wizard IDs and starting object IDs.
 */
public interface ILogEntryCallback<ContainerType extends Flavor> {

	/** Enrich a log entry with additional technical attributes.
	 * @param logEntry the log entry to enrich
	 */
	void enrich(final ILogEntry<ContainerType> logEntry);
	
}
