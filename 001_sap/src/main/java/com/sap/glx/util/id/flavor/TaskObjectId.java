package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a taskobject ID.
 *
 */
public interface TaskObjectId extends Flavor {

}
