package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for taskmodels.
 *
 */
public interface TaskModelId extends MofId {

}
