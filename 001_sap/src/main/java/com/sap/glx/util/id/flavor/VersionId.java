package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for version IDs.
 *
 */
public interface VersionId extends Flavor {

}
