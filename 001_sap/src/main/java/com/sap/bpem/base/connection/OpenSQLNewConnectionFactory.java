/*
 * Opens a fresh JDBC connection on every getConnection call, so it never returns a shared wrapper.
 * Each thread's most recently opened connection is remembered in a static ThreadLocal, and
 * closeConnection clears that slot only when it closes that exact connection. The data source is a
 * static field, so each new instance replaces the one all instances use. A failed JNDI lookup
 * surfaces as an unchecked DBAccessRuntimeException.
 */
package com.sap.bpem.base.connection;

import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.db.exception.DBAccessRuntimeException;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class OpenSQLNewConnectionFactory implements IConnectionFactory {
    private static final Location LOCATION = Location.getLocation(OpenSQLNewConnectionFactory.class);

    /**
     * Each open overwrites this, so earlier connections from the same thread are no longer
     * tracked.
     */
    private static ThreadLocal<Connection> connections = new ThreadLocal<Connection>();
    private static DataSource dataSource;

    private final UIDGenerator m_uuidGenerator;    

    public OpenSQLNewConnectionFactory(UIDGenerator uuidGenerator, String dataSourceName) {
    	this.m_uuidGenerator = uuidGenerator;
        try {
            // Create InitialContext with property domain
            Properties props = new Properties();
            props.put("domain", "true");
            InitialContext ctx = new InitialContext(props);
            dataSource = (DataSource) ctx.lookup(dataSourceName);
        } catch (NamingException e) {
            throw new DBAccessRuntimeException("BPM.him_base.051314: No data source can be found", e);
        }
    }
    
    /**
     * Each call yields a new non-shared DBConnection with its own generated SID.
     */
    public DBConnection getConnection() throws CommandProcessorException {
        return getNewConnection();
    }
    
    /**
     * Closes the given connection, and forgets it when it is the one stored for the thread.
     */
    public void closeConnection(DBConnection connection) throws CommandProcessorException {
        LOCATION.entering("closeConnection");
        try {
        	// A wrapper holding a null JDBC connection is skipped; a null wrapper throws
        	// NullPointerException, which this catch does not handle.
        	Connection jdbcConnection = connection.getConnection();
        	if (jdbcConnection != null) {
        		LOCATION.infoT("Closing connection: " + jdbcConnection);
        		jdbcConnection.close();
        		LOCATION.infoT("Connection closed: " + jdbcConnection);
        		// Reference comparison: after opening A then B on one thread, closing A leaves B
        		// recorded, while closing B clears the slot.
        		if (connections.get() == jdbcConnection) {
        			connections.set(null);
        		}
        	}
        } catch (SQLException e) {
            LOCATION.errorT("BPM.him_base.051315: Error occured during closing connection: " + e.getMessage());
            throw new CommandProcessorException(
                            "BPM.him_base.051315: Error occured while closing connection " + e.getMessage(), e);
        }
    }
    
    public DBConnection getNewConnection() throws CommandProcessorException {
        Connection c = null;
        DBConnection connection = null;
        try {  
            c = dataSource.getConnection();
            LOCATION.infoT("Connection retrieved from DataSource: " + c);
            // Kept as the thread's most recent connection.
            connections.set(c);
            // The SID is generated only after the connection is obtained, and any exception here,
            // not only SQLException, is wrapped.
            connection = new DBConnection(m_uuidGenerator, c);
        } catch (Exception e) {
            throw new CommandProcessorException(
                            "BPM.him_base.051317: Error while creating a new connection" + e.getMessage(), e);
        }
        return connection;
    }

}
