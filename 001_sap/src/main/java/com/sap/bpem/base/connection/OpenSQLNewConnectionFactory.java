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

/**
 * Returns a fresh connection on every call; nothing is reused between calls.
 */
public class OpenSQLNewConnectionFactory implements IConnectionFactory {
    private static final Location LOCATION = Location.getLocation(OpenSQLNewConnectionFactory.class);

    /**
     * Holds only the most recent connection per thread; earlier ones from the same thread are no
     * longer reachable here.
     */
    private static ThreadLocal<Connection> connections = new ThreadLocal<Connection>();
    /**
     * Static and reassigned by every constructor, so the last constructed instance decides the
     * data source.
     */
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
    
    public DBConnection getConnection() throws CommandProcessorException {
        DBConnection connection = null;
        connection = getNewConnection();
        return connection;
    }
    
    /**
     * Closes only the last connection stored for the thread; the argument is used for logging
     * alone.
     */
    public void closeConnection(DBConnection connection) throws CommandProcessorException {
        // Closes the connection stored for the current thread, not the given one.
        LOCATION.entering("closeConnection");
        try {
        	Connection currentThreadConnection = connections.get();
        	if (currentThreadConnection != null) {
        		LOCATION.infoT("Closing connection: " + currentThreadConnection + ", " + connection.getConnection());
        		currentThreadConnection.close();
        		LOCATION.infoT("Connection closed: " + currentThreadConnection);
        		// Cleared only after a successful close; a failing close leaves the connection
        		// stored.
        		connections.set(null);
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
            // Stored before the wrapper is built, so closeConnection finds it even if wrapping
            // fails.
            connections.set(c);
            connection = new DBConnection(m_uuidGenerator, c);
        } catch (Exception e) {
            throw new CommandProcessorException(
                            "BPM.him_base.051317: Error while creating a new connection" + e.getMessage(), e);
        }
        return connection;
    }

}
