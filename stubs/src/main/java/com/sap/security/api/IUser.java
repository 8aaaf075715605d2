package com.sap.security.api;

/**
 * Stand-in for the user management's user.
 */
public interface IUser {
    String getUniqueID();

    String getUniqueName();

    String getDisplayName();
}
