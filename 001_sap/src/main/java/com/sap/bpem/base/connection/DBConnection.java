package com.sap.bpem.base.connection;

import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;

import java.sql.Connection;

/**
 * Wraps a JDBC connection together with a sid and a flag telling whether it is reused.
 */
public class DBConnection {
    private final Connection m_connection;
    private final boolean m_isShared;
    private final UID<ConnectionID> m_sid;

    /**
     * New DBConnection. Has a unique id.
     * 
     * @param uuidGenerator
     * @param connection
     */
    public DBConnection(UIDGenerator uuidGenerator, Connection connection) {
        m_connection = connection;
        m_isShared = false;
        // Each new wrapper gets its own sid from the generator.
        m_sid = uuidGenerator.generateUID(ConnectionID.class);
    }

    /**
     * Existing DBConnection. Reuses the connection and sid of the shared one.
     * 
     * @param sharedDBConnection
     */
    public DBConnection(DBConnection sharedDBConnection) {
        m_connection = sharedDBConnection.getConnection();
        m_isShared = true;
        // A shared wrapper keeps the sid of the original, so both report the same connection
        // scope.
        m_sid = sharedDBConnection.getSID();
    }

    /**
     * @return the connection
     */
    public Connection getConnection() {
        return m_connection;
    }

    /**
     * true - connection is reused. false - connection is new
     * 
     * @return the isShared
     */
    public boolean isShared() {
        return m_isShared;
    }

    /**
     * Connection scope unique id
     * 
     * @return the sid
     */
    public UID<ConnectionID> getSID() {
        return m_sid;
    }

}
