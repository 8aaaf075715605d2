package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor that defines a form processor ID.
 *
 */
public interface FormProcessorId extends Flavor {

}
