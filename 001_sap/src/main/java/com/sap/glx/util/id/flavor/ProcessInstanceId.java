package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a processinstance ID.
 *
 */
public interface ProcessInstanceId extends ContextContainerId {

}
