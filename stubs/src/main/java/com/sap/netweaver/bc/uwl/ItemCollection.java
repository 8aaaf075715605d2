package com.sap.netweaver.bc.uwl;

import java.util.ArrayList;

/**
 * Stand-in for a collection of worklist items.
 */
public class ItemCollection extends ArrayList<Item> {
    private static final long serialVersionUID = 1L;
}
