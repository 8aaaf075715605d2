package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for an email attachment ID.
 *
 */
public interface EmailAttachmentId extends Flavor {

}
