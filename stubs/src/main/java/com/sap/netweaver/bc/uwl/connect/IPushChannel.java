package com.sap.netweaver.bc.uwl.connect;

import com.sap.netweaver.bc.uwl.UWLException;
import com.sap.security.api.IUser;

/**
 * Stand-in for the worklist's push channel: items pushed for a user through a connector.
 */
public interface IPushChannel {
    void pushItems(IProviderConnector connector, IUser user, ConnectorResult result) throws UWLException;
}
