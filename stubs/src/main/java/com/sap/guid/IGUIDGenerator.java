package com.sap.guid;

/**
 * Stand-in for the application server's GUID generator.
 */
public interface IGUIDGenerator {

    /**
     * A new GUID of the given version; only version 1 (time-based) is offered.
     */
    IGUID createGUID(int version) throws GUIDVersionException;

    /**
     * The name-based GUID of the given text: the same text always gives the same GUID.
     */
    IGUID createGUID(String text);
}
