package com.sap.netweaver.bc.uwl;

import com.sap.netweaver.bc.uwl.connect.IProviderConnector;
import com.sap.netweaver.bc.uwl.connect.IPushChannel;

/**
 * Stand-in for the worklist service.
 */
public interface IUWLService {
    IPushChannel getPushChannel() throws UWLException;

    IProviderConnector getRegisterProviderConnector(String connectorId);
}
