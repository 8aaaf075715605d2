/*
 * Marker flavor that types the unique IDs generated for DBConnection instances.
 */
package com.sap.bpem.base.connection;

import com.sap.glx.util.id.flavor.Flavor;

public interface ConnectionID extends Flavor {
}
