package com.sap.security.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the user management: the users are read from the data file users.properties (user
 * id = display name); service users exist once createServiceUser has made them.
 */
public class UMFactory {

    private static final Map<String, IUser> USERS = new ConcurrentHashMap<String, IUser>();
    private static final Map<String, IUser> SERVICE_USERS = new ConcurrentHashMap<String, IUser>();

    static {
        Properties data = new Properties();
        try (InputStream in = UMFactory.class.getResourceAsStream("/users.properties")) {
            data.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        for (String id : data.stringPropertyNames()) {
            USERS.put(id, user(id, data.getProperty(id)));
        }
    }

    private static final IUserFactory USER_FACTORY = new IUserFactory() {
        public IUser getUser(String uniqueID) throws UMException {
            IUser user = (uniqueID == null) ? null : USERS.get(uniqueID);
            if (user == null) {
                throw new UMException("Unknown user: " + uniqueID);
            }
            return user;
        }
    };

    private static final IServiceUserFactory SERVICE_USER_FACTORY = new IServiceUserFactory() {
        public IUser getServiceUser(String name) throws UMException {
            IUser user = SERVICE_USERS.get(name);
            if (user == null) {
                throw new UMException("Unknown service user: " + name);
            }
            return user;
        }

        public IUser createServiceUser(String name) {
            IUser user = user(name, name);
            SERVICE_USERS.put(name, user);
            return user;
        }
    };

    public static IUserFactory getUserFactory() {
        return USER_FACTORY;
    }

    public static IServiceUserFactory getServiceUserFactory() {
        return SERVICE_USER_FACTORY;
    }

    private static IUser user(final String id, final String displayName) {
        return new IUser() {
            public String getUniqueID() {
                return id;
            }

            public String getUniqueName() {
                return id;
            }

            public String getDisplayName() {
                return displayName;
            }

            @Override
            public String toString() {
                return id;
            }
        };
    }
}
