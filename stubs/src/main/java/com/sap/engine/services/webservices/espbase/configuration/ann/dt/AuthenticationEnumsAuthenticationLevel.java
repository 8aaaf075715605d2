package com.sap.engine.services.webservices.espbase.configuration.ann.dt;

/**
 * Stand-in for the web-service container's design-time authentication levels.
 */
public enum AuthenticationEnumsAuthenticationLevel {
    NONE, BASIC, STRONG
}
