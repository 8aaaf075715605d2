package com.sap.netweaver.bc.uwl.connect;

/**
 * Stand-in for a provider connector registered with the worklist.
 */
public interface IProviderConnector {
    String getId();
}
