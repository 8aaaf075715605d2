package com.sap.glx.util;

import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class provides a site where connection objects (such as JCO or JMS connections)
 * can be  retrieved from.
 * The search mechanism first checks an internal hashtable for a connection
 * stored under the requested interface class.
 * If it can't find one, it looks up an object with the given JNDI name
 * or creates one with the given ConnectionStarter.
 * If this fails, a ConnectionException is thrown.
 * If an object is found, it is added to the internal hashtable and returned.
 */
public class Connector 
{
    private static final Location LOCATION = Location.getLocation(Connector.class);
    // connections are kept stored by reference to the interface. We only retrieve them by the interface the caller assumes.
    private Hashtable<Class<?>, Object> m_connections = new Hashtable<Class<?>, Object>();
    /**
     * Created on the first addTestConnection call only, so it stays null until then and
     * removeTestConnections has nothing to restore.
     */
    private Map<Class<?>, Object> m_testConnections;

    /**
     * add a connection object to memory and let it be accessible by treating it as the given interface
     * @param <T> the type of the interface class used as a key object reference
     * @param clazz the interface class to be used as the key object reference
     * @param connectionObject The object to store in memory
     */
    public <T> void addConnection(Class<T> clazz, T connectionObject) {
        m_connections.put(clazz, connectionObject);
    }

    /**
     * add a connection object that is supposed to be temporary (such as test objects).
     * After the call of removeTestConnections, the original connection object will be restored.
     * @param <T> the type of the interface class used as a key object reference
     * @param clazz clazz the interface class to be used as the key object reference
     * @param connectionObject the object to store in memory
     */
    public <T> void addTestConnection(Class<T> clazz, T connectionObject) {
        // The previous entry is captured here so removeTestConnections can put it back; a null
        // result means no connection existed and the key is removed on restore.
        Object realConnectionObject = m_connections.put(clazz, connectionObject);
        if (m_testConnections == null) {
            m_testConnections = new HashMap<Class<?>, Object>();
        }
        // Only the first replacement is saved, so restoring brings back the real connection even
        // after a second test connection for the same class.
        if (!m_testConnections.containsKey(clazz)) {
            m_testConnections.put(clazz, realConnectionObject);
        }
    }
   
    /**
     * removes a connection object. This leads to the removal only from an internal data structure such as a hashmap
     * for example.
     * @param <T> the type of the interface class used as a key object reference
     * @param clazz clazz the interface class to be used as the key object reference
     */
    public <T> void removeConnection(Class<T> clazz) {
        m_connections.remove(clazz);
    }
    
    /**
     * restore the original connections replaced through calls to addTestConnection().
     */
    public void removeTestConnections() {
        // Nothing was ever replaced, so there is nothing to restore.
        if (m_testConnections == null) return;
        // The saved map is cleared after restoring, so a later call restores nothing again.
        for (Map.Entry<Class<?>, Object> entry : m_testConnections.entrySet()) {
            Class<?> clazz = entry.getKey();
            Object realConnectionObject = entry.getValue();
            if (realConnectionObject != null) {
                m_connections.put(clazz, realConnectionObject);
            } else {
                // A null saved value means the key was absent before the test connection was
                // added.
                m_connections.remove(clazz);
            }
        }
        m_testConnections.clear();
    }
    

    /**
     * return an object previously stored in memory, accessible by the interface supplied.
     * @param <T> the type of the object to be made accessible via the interface class
     * @param clazz the interface class used as reference to the given object
     * @return the object as required. Might be null, if there is no entry in memory.
     */
    @SuppressWarnings("unchecked")
    public <T> T getConnection(Class<T> clazz) {
        return (T) m_connections.get(clazz);
    }
    

    /**
     * Obtain an object accessible via the given interface class.
     * @param <T> the type of the object (cast from type Object)
     * @param clazz the interface with which to access the desired object
     * @param jndiName the name of the bean in the EJB container
     * @return the matching object
     * @throws ConnectionException thrown if no matching entry can be found or the lookup fails.
     */
    @SuppressWarnings("unchecked")
    public <T> T getConnection(Class<T> clazz, String jndiName) throws ConnectionException 
    {        
        // The cached entry wins; the JNDI lookup runs only when no connection is stored for this
        // class.
        T connection = getConnection(clazz);
        try {
        if (connection == null) {
            Properties props = new Properties();
            // The lookup context is built with the "domain" property set to "true" on every cache
            // miss.
            props.put("domain", "true");    
            InitialContext initialContext = new InitialContext(props);
     
            try {
                // The cast is unchecked, so an object of the wrong type is only detected when the
                // caller uses the result.
                connection = (T) initialContext.lookup(jndiName);
            } finally {
                initialContext.close();
            }
            // Caching under the interface class means later calls with any JNDI name return this
            // object.
            m_connections.put(clazz, connection);
        }
        } catch (NamingException e) {
            // Lookup failures are wrapped so callers only have to handle ConnectionException.
            throw new ConnectionException(e);
        }
        return connection;
    }
    
    /**
     * these classes must have a public Constructor without any parameters and must be accessible with new instance.
     */
    public interface ConnectionStarter {
        /**
         * The starter receives this Connector so it can look up or register other connections
         * while building its own.
         */
        public <T> T startConnection(Class<T> clazz, Connector connector) throws ConnectionException;
    }
    
    /**
     * Obtain an object accessible via the given interface class.
     * @param <T> the type of the object (cast from type Object)
     * @param <U> an implementation of ConnectionStarter, used to initialize a connection if no matching object has been found.
     * @param clazz the interface with which to access the desired object
     * @param connectionStarterClass the ConnectionStarter used to initialize a new object
     * @return the matching object
     * @throws ConnectionException thrown if no matching entry can be found or the lookup fails.
     */
    public <T, U extends ConnectionStarter> T getConnection(Class<T> clazz, Class<U> connectionStarterClass) 
        throws ConnectionException 
    {        
        T connection = getConnection(clazz);
        if (connection == null) {
            try {
                // Requires a public no-argument constructor; a new starter instance is created on
                // every cache miss.
                ConnectionStarter connectionStarter = connectionStarterClass.newInstance(); 
                connection = connectionStarter.startConnection(clazz, this);
                // A null result is not cached, so the starter is instantiated and asked again on
                // the next call.
                if (connection != null) m_connections.put(clazz, connection);
            } catch (InstantiationException e) {
                LOCATION.warningT(e.getLocalizedMessage());
                throw new ConnectionException(e);
            } catch (IllegalAccessException e) {
                LOCATION.warningT(e.getLocalizedMessage());
                throw new ConnectionException(e);
            }
        }
        return connection;
    }
}
