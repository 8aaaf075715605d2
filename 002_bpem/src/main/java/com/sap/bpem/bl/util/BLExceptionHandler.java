/*
 * Creates, logs and throws the business log exceptions in one place. Each throw method builds its
 * exception, either wrapping a given cause or carrying a message looked up by key in the English
 * resource texts and filled with the given parameters. It then logs the exception at the logging
 * Location of the passed class and throws it. log and logInfo give direct access to the same
 * Location-based logging.
 */
package com.sap.bpem.bl.util;

import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.BLQueryException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IncompatibleFilterOptionException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.bpem.resource.IResourceAccessorKeys;
import com.sap.tc.logging.Location;

import java.util.Locale;

@SuppressWarnings({"rawtypes"})
public class BLExceptionHandler {

    private static final BLResourceAccessor RESOURCE_ACCESSOR;
    // Every message text is looked up in this one locale, and no method takes a locale from its
    // caller.
    private static final Locale FALLBACK_LOCALE;

    static {
        RESOURCE_ACCESSOR = BLResourceAccessor.getInstance();
        FALLBACK_LOCALE = Locale.ENGLISH;
    }

    private static Locale getFallbackLocale() {
        return FALLBACK_LOCALE;
    }

    // Wraps the cause without looking up any message text.
    public static void throwIllegalParameterException(Class location, Throwable internal) throws IllegalParameterException {
        IllegalParameterException e = new IllegalParameterException(internal);
        log(location, e);
        throw e;
    }

    // Uses the fixed illegal-parameter key, with the parameters filling that text's placeholders.
    // A call passing a Throwable binds to the overload above, and a call passing a String and then
    // an Object[] binds to the next overload, not this one.
    public static void throwIllegalParameterException(Class location, Object... messageParams) throws IllegalParameterException {
        String msg = RESOURCE_ACCESSOR.getMessageText(getFallbackLocale(), IResourceAccessorKeys.ERR_ILLEGAL_PARAMETER, messageParams);
        IllegalParameterException e = new IllegalParameterException(msg);
        log(location, e);
        throw e;
    }

    // Any key is accepted: if the bundle has no text for it, the accessor returns the key itself,
    // which is then formatted with the parameters.
    public static void throwIllegalParameterException(Class location, String messageKey, Object[] messageParams) throws IllegalParameterException {
        String msg = RESOURCE_ACCESSOR.getMessageText(getFallbackLocale(), messageKey, messageParams);
        IllegalParameterException e = new IllegalParameterException(msg);
        log(location, e);
        throw e;
    }

    public static void throwIndexException(Class location, Throwable internal) throws IndexException {
        IndexException e = new IndexException(internal);
        log(location, e);
        throw e;
    }

    // With no parameters, the text comes from the two-argument lookup and is never passed to
    // MessageFormat, so quotes and braces in it stay literal.
    public static void throwIndexException(Class location, String messageKey) throws IndexException {
        String msg = RESOURCE_ACCESSOR.getMessageText(getFallbackLocale(), messageKey);
        IndexException e = new IndexException(msg);
        log(location, e);
        throw e;
    }

    public static void throwIndexException(Class location, String messageKey, Object[] messageParams) throws IndexException {
        String msg = RESOURCE_ACCESSOR.getMessageText(getFallbackLocale(), messageKey, messageParams);
        IndexException e = new IndexException(msg);
        log(location, e);
        throw e;
    }

    // Uses the fixed incompatible-filter key; if messageParams is null, the accessor returns the
    // text unformatted.
    public static void throwIncompatibleFilterOptionException(Class location, Object[] messageParams) throws IncompatibleFilterOptionException {
        String msg = RESOURCE_ACCESSOR.getMessageText(getFallbackLocale(), IResourceAccessorKeys.ERR_INCOMPATIBLE_FILTER_OPTION,
                messageParams);
        IncompatibleFilterOptionException e = new IncompatibleFilterOptionException(msg);
        log(location, e);
        throw e;
    }

    // Every throw method calls this before throwing, so each exception is recorded at the class's
    // Location before any caller sees it.
    public static void log(Class location, Throwable e) {
        Location loc = getLocation(location);
        loc.throwing(e);
    }

    // Writes an info-level message at the Location of the given class.
    public static void logInfo(Class location, String message) {
        Location loc = getLocation(location);
        loc.infoT(message);
    }

    private static Location getLocation(Class location) {
        return Location.getLocation(location);
    }

    // Like the other cause-wrapping methods, it looks up no message text.
    public static void throwBLException(Class location, Throwable internal) throws BLException {
        BLException e = new BLException(internal);
        log(location, e);
        throw e;
    }

    // Same pattern as throwBLException, but produces the query-specific exception type.
    public static void throwBLQueryException(Class location, Throwable internal) throws BLQueryException {
        BLQueryException e = new BLQueryException(internal);
        log(location, e);
        throw e;
    }

}
