package com.sap.guid;

/**
 * Stand-in for the application server's GUID: 16 bytes in RFC 4122 order.
 */
public interface IGUID {
    byte[] toBytes();
}
