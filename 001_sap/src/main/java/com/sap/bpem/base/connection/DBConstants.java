/*
 * Holds a data source JNDI name, usable as a factory's dataSourceName argument.
 */
package com.sap.bpem.base.connection;

public class DBConstants {
	public static final String DATA_SOURCE_NAME = "jdbc/SAP/GLX_CORE";
}
