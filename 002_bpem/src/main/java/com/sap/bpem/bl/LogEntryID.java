/*
 * Marker flavor for typing log entry IDs, as in UID<LogEntryID> from getLogEntryID.
 */
package com.sap.bpem.bl;

import com.sap.glx.util.id.flavor.Flavor;

public interface LogEntryID extends Flavor {

}
