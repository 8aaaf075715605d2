package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a DUID.
 *
 */
public interface DUIDFlavor extends Flavor {

}
