package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for taskdefinitions.
 *
 */
public interface TaskDefinitionId extends VersionId {

}
