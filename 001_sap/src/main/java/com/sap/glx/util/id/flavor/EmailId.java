package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for an email ID.
 *
 */
public interface EmailId extends Flavor {

}
