package com.sap.glx.util.id.flavor;

/**
 * Marker interface for id values.
 *
 */
public interface Flavor {

}
