package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a processdefinition ID.
 *
 */
public interface ProcessDefinitionId extends MofId {

}
