package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a form session ID.
 *
 */
public interface FormSessionId extends Flavor {

}
