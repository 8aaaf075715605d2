package com.sap.bpem.resource;

import com.sap.localization.ResourceAccessor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Wrapper of the underlying resource accessor.
 */
public class BLResourceAccessor extends ResourceAccessor {

    /**
     * Holds the bundle name for the platform accessor; one instance is created on class load.
     */
    private static final long serialVersionUID = 8327839368209435030L;

    private static final String BUNDLE_NAME = "com.sap.bpem.resource.BLResourceBundle";

    private static BLResourceAccessor m_resourceAccessor;

    /**
     * Initialize the resource accessor.
     */
    static {

        m_resourceAccessor = new BLResourceAccessor();
    }

    /**
     * Constructor.
     */
    private BLResourceAccessor() {
        super(BUNDLE_NAME);
    }

    /**
     * Get the resource accessor.
     * 
     * @return the resource accessor.
     */
    public static BLResourceAccessor getInstance() {
        return m_resourceAccessor;
    }

    /**
     * Returns the key itself when no text is found for it.
     */
    @Override
	public String getMessageText(Locale locale, String key) {
        String msg = null;
        try {
            msg = super.getMessageText(locale, key);
        } catch (MissingResourceException ex) {
            msg = key;
        }
        return msg;
    }

    /**
     * Get the text message.
     * 
     * @param locale - the locale
     * @param key - the key
     * @param args - the arguments
     * @return the message text.
     */
    public String getMessageText(Locale locale, String key, Object... args) {
        // Null arguments skip MessageFormat, so the text is returned unformatted; otherwise
        // placeholders like {0} are filled, and a key with no text is formatted as the pattern.
        if (args == null) {
            return getMessageText(locale, key);
        } else {
            return MessageFormat.format(getMessageText(locale, key), args);
        }
    }

}
