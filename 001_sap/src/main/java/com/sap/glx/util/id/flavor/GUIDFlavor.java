package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a GUID.
 *
 */
public interface GUIDFlavor extends Flavor {

}
