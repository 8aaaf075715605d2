package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for a notification or service endpoint reference ID.
 *
 */
public interface EndPointReferenceId extends Flavor {

}
