package com.sap.localization;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the application server's resource accessor: reads the texts of the named resource
 * bundle through the class loader of the subclass.
 */
public class ResourceAccessor implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String bundleName;

    public ResourceAccessor(String bundleName) {
        this.bundleName = bundleName;
    }

    /**
     * @throws MissingResourceException when the bundle or the key is missing
     */
    public String getMessageText(Locale locale, String key) {
        return ResourceBundle.getBundle(bundleName, locale, getClass().getClassLoader()).getString(key);
    }
}
