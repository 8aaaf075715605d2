package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for the business logic transaction ID.
 *
 */
public interface BLTransactionId extends Flavor {

}
