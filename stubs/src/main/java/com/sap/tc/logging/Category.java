package com.sap.tc.logging;

/**
 * Stand-in for the application server's logging category: a named java.util.logging logger.
 */
public class Category {

    public static final Category SYS_SERVER = new Category("/System/Server");

    private final String name;

    private Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
