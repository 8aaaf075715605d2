package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for a context item ID.
 *
 */
public interface ContextItemId extends Flavor {

}
