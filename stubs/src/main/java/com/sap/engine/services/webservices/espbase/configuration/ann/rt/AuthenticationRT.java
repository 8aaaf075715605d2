package com.sap.engine.services.webservices.espbase.configuration.ann.rt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the web-service container's runtime authentication methods of an endpoint.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AuthenticationRT {
    String[] AuthenticationMethod();
}
