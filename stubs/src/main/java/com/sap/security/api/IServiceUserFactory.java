package com.sap.security.api;

/**
 * Stand-in for the user management's factory of technical (service) users.
 */
public interface IServiceUserFactory {
    /**
     * @throws UMException when no service user of that name was created
     */
    IUser getServiceUser(String name) throws UMException;

    IUser createServiceUser(String name) throws UMException;
}
