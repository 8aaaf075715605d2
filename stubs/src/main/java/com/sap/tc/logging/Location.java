package com.sap.tc.logging;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the application server's trace location: forwards every call to
 * java.util.logging under the class name; the forms taking Object[] format with MessageFormat.
 */
public class Location {

    private final Logger logger;

    private Location(String name) {
        this.logger = Logger.getLogger(name);
    }

    public static Location getLocation(Class<?> clazz) {
        return new Location(clazz.getName());
    }

    public boolean bePath() {
        return logger.isLoggable(Level.FINER);
    }

    public boolean beDebug() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean beInfo() {
        return logger.isLoggable(Level.INFO);
    }

    public boolean beError() {
        return logger.isLoggable(Level.SEVERE);
    }

    public void debugT(String message) {
        logger.fine(message);
    }

    public void debugT(String message, Object[] args) {
        log(Level.FINE, message, args);
    }

    public void infoT(String message) {
        logger.info(message);
    }

    public void infoT(String message, Object[] args) {
        log(Level.INFO, message, args);
    }

    public void infoT(Category category, String message) {
        logger.info(message);
    }

    public void warningT(String message) {
        logger.warning(message);
    }

    public void warningT(Category category, String message) {
        logger.warning(message);
    }

    public void warningT(String subLocation, String message, Object[] args) {
        log(Level.WARNING, subLocation + ": " + message, args);
    }

    public void errorT(String message) {
        logger.severe(message);
    }

    public void entering(String method) {
        logger.finer("entering " + method);
    }

    public void entering(String method, Object[] args) {
        log(Level.FINER, "entering " + method, args);
    }

    public void exiting() {
        logger.finer("exiting");
    }

    public void exiting(String method) {
        logger.finer("exiting " + method);
    }

    public void exiting(String method, Object result) {
        logger.finer("exiting " + method + " " + result);
    }

    public void throwing(Throwable t) {
        logger.log(Level.FINER, "throwing", t);
    }

    public void catching(Throwable t) {
        logger.log(Level.FINER, "catching", t);
    }

    public void catching(String method, Throwable t) {
        logger.log(Level.FINER, "catching in " + method, t);
    }

    public void traceThrowableT(int severity, String message, Throwable t) {
        logger.log(severity >= 500 ? Level.WARNING : Level.FINE, message, t);
    }

    public void assertion(boolean condition, String message) {
        if (!condition) {
            logger.severe("assertion failed: " + message);
        }
    }

    private void log(Level level, String message, Object[] args) {
        if (logger.isLoggable(level)) {
            logger.log(level, MessageFormat.format(message, args));
        }
    }
}
