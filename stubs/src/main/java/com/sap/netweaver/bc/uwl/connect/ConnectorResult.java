package com.sap.netweaver.bc.uwl.connect;

import com.sap.netweaver.bc.uwl.ItemCollection;

/**
 * Stand-in for a connector's result: the items it delivers and the system they come from.
 */
public class ConnectorResult {
    private final ItemCollection items;
    private String system;
    private String itemTypeRetreived;

    private ConnectorResult(ItemCollection items) {
        this.items = items;
    }

    /** A result whose completeness is not known, holding the given items. */
    public static ConnectorResult createUnknownResult(ItemCollection items) {
        return new ConnectorResult(items);
    }

    public ItemCollection getItems() {
        return items;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getItemTypeRetreived() {
        return itemTypeRetreived;
    }

    public void setItemTypeRetreived(String itemType) {
        this.itemTypeRetreived = itemType;
    }
}
