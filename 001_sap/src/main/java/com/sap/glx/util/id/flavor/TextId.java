package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for text IDs.
 *
 */
public interface TextId extends VersionId {

}
