package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a taskinstance ID.
 *
 */
public interface TaskInstanceId extends Flavor {

}
