package stubs.server;

import com.sap.netweaver.bc.uwl.IUWLService;
import com.sap.netweaver.bc.uwl.Item;
import com.sap.netweaver.bc.uwl.connect.ConnectorResult;
import com.sap.netweaver.bc.uwl.connect.IProviderConnector;
import com.sap.netweaver.bc.uwl.connect.IPushChannel;
import com.sap.security.api.IUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the worklist service: its push channel prints each item it receives and keeps it,
 * so a test can read what was pushed.
 */
public class WorklistService implements IUWLService {

    private static final List<Item> PUSHED = new CopyOnWriteArrayList<Item>();

    /** The items pushed so far, in push order. */
    public static List<Item> getPushedItems() {
        return PUSHED;
    }

    public IPushChannel getPushChannel() {
        return new IPushChannel() {
            public void pushItems(IProviderConnector connector, IUser user, ConnectorResult result) {
                for (Item item : result.getItems()) {
                    System.out.println("Pushed to " + user.getUniqueName() + " via " + connector.getId() + " from "
                            + result.getSystem() + ": " + item);
                    PUSHED.add(item);
                }
            }
        };
    }

    public IProviderConnector getRegisterProviderConnector(final String connectorId) {
        return new IProviderConnector() {
            public String getId() {
                return connectorId;
            }
        };
    }
}
