package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for MOF IDs.
 *
 */
public interface MofId extends Flavor {

}
