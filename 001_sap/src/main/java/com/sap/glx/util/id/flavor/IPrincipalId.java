package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for principals.
 *
 */
public interface IPrincipalId extends Flavor {

}
