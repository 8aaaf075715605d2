package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor defining a group ID.
 *
 */
public interface GroupId extends Flavor {

}
