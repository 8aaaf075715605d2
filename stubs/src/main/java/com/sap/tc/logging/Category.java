package com.sap.tc.logging;

/**
 * Stand-in for the application server's logging category; the Location stand-in logs category
 * messages under its own logger.
 */
public class Category {

    public static final Category SYS_SERVER = new Category();

    private Category() {
    }
}
