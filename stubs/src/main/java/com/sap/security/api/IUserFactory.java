package com.sap.security.api;

/**
 * Stand-in for the user management's user factory.
 */
public interface IUserFactory {
    /**
     * @throws UMException for an unknown user
     */
    IUser getUser(String uniqueID) throws UMException;
}
