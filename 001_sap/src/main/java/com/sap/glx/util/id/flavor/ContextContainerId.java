package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for context container IDs.
 *
 */
public interface ContextContainerId extends Flavor {

}
