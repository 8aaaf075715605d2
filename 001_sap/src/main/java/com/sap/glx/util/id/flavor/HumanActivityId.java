package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor defining a Human Activity ID.
 *
 */
public interface HumanActivityId extends Flavor {

}
