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

/*
 *  This factory follows Connection Factory Pattern to return an existing OpenSQL Connection that is stored in the ThreadLocal
 */

public class OpenSQLConnectionFactory implements IConnectionFactory {
    private static final Location LOCATION = Location
            .getLocation(OpenSQLConnectionFactory.class);
    // The connection of the current thread, shared by later calls of
    // getConnection on the same thread.
    private static ThreadLocal<DBConnection> dbConnectionThreadLocal = new ThreadLocal<DBConnection>();

    /**
     * Static and reassigned by every constructor, so the last constructed factory decides the data
     * source for all instances.
     */
    private static DataSource dataSource;

    private final UIDGenerator m_uuidGenerator;

    private String m_dataSourceName;

    public OpenSQLConnectionFactory(UIDGenerator uuidGenerator,
            String dataSourceName) {
        this.m_uuidGenerator = uuidGenerator;
        this.m_dataSourceName = dataSourceName;
        try {
            // Create InitialContext with property domain
            Properties props = new Properties();
            props.put("domain", "true");
            InitialContext ctx = new InitialContext(props);
            // Lookup happens once per construction; a missing name fails the constructor with an
            // unchecked exception.
            dataSource = (DataSource) ctx.lookup(m_dataSourceName);
        } catch (NamingException e) {
            throw new DBAccessRuntimeException(
                    "BPM.him_base.051309: No data source found", e);
        }
    }

    /**
     * Get the existing DBConnection or create one from the Data source if it
     * does not exist.
     * 
     * @return the DBConnection
     * @throws CommandProcessorException
     */
    public DBConnection getConnection() throws CommandProcessorException {
        DBConnection connection = null;
        // A thread-local value of null, a null connection or a closed one all lead to a fresh
        // connection.
        DBConnection sharedDBConnection = dbConnectionThreadLocal.get();
        if (LOCATION.beInfo()) {
            LOCATION.infoT("Trying to get New or Existing Connection");
        }
        try {
            // If shared DBConnection is not available or is closed or doesn't
            // contain connection - create a new one.
            if (sharedDBConnection == null
                    || sharedDBConnection.getConnection() == null
                    || sharedDBConnection.getConnection().isClosed()) {
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Trying to get New Connection");
                }
                // if SharedDBConnection is null then create a new connection
                // and DBConnection
                connection = getNewConnection();
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Got New Connection");
                }
            } else {
                // else reuse the existing DBConnection by creating a new one 
                connection = new DBConnection(sharedDBConnection);
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Got Existing Connection");
                }
            }
        } catch (SQLException e) {
            throw new CommandProcessorException(
                    "BPM.him_base.051310: Cannot create a connection or reuse the existing one "
                            + e.getMessage(), e);
        }
        return connection;
    }

    /**
     * Close the connection in the ThreadLocal variable 
     * @param connection
     * @throws CommandProcessorException
     */
    public void closeConnection(DBConnection connection)
            throws CommandProcessorException {
        // Closes the connection stored for the current thread, not the given one. A shared wrapper
        // closes nothing, since the caller that opened the connection still uses it.
        if (LOCATION.bePath()) {
            LOCATION.entering("closeConnection");
        }
        try {
            DBConnection currentThreadDBConnection = dbConnectionThreadLocal
                    .get();

            // close the connection in the ThreadLocal
            if (!connection.isShared() && currentThreadDBConnection != null
                    && currentThreadDBConnection.getConnection() != null) {
                Connection c = currentThreadDBConnection.getConnection();
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Closing connection: " + c + ", "
                            + connection.getConnection());
                }
                c.close();
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("Connection closed: " + c);
                }
                // Cleared only after a successful close; if close throws, the thread-local still
                // holds the connection.
                dbConnectionThreadLocal.set(null);
            }
        } catch (SQLException e) {
            LOCATION
                    .errorT("BPM.him_base.051311: Error occured during closing connection: "
                            + e.getMessage());
            throw new CommandProcessorException(
                    "BPM.him_base.05131: An error occured while closing the connection."
                            + e.getMessage(), e);
        }
    }

    /**
     * Get a new connection from the data source
     * 
     * @return the DBConnection
     * @throws CommandProcessorException
     */
    public DBConnection getNewConnection() throws CommandProcessorException {
        Connection c = null;
        DBConnection dbConnection = null;
        try {

            c = dataSource.getConnection();

            if (LOCATION.beInfo()) {
                LOCATION.infoT("Connection retrieved from DataSource: " + c);
            }
            dbConnection = new DBConnection(m_uuidGenerator, c);
            // Set the connection in the ThreadLocal variable
            dbConnectionThreadLocal.set(dbConnection);

        } catch (Exception e) {
            throw new CommandProcessorException(
                    "BPM.him_base.051312: An error occured while getting a new connection "
                            + e.getMessage(), e);
        }

        return dbConnection;
    }

}
