package com.sap.bpem.bl;

import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.bpem.resource.IResourceAccessorKeys;

import java.util.Locale;

/**
 * Business logging level definition ( <code>NONE</code> &lt; <code>FAILURE</code> &lt;
 * <code>STANDARD</code> &lt; <code>DETAILED</code> &lt; <code>FULL</code>).
 */ 
public enum LogLevel{
	/**
	 * Lowest level. No entries will be made, except for system messages.
	 */
	NONE(0, IResourceAccessorKeys.TXT_LOG_LEVEL_NONE),
	/**
	 * Log entries for FAILURE belong to the lowest level in business logging. Only 
	 * entries yet with the level FAILURE and level NONE
	 * will be stored.
	 */
	FAILURE(10, IResourceAccessorKeys.TXT_LOG_LEVEL_FAILURE),
	/**
	 * Log will be written on this level. Log entries having the levels STANDARD, 
	 * DETAILED, FULL or FAILURE will be stored.
	 */
	STANDARD(20, IResourceAccessorKeys.TXT_LOG_LEVEL_STANDARD),
	/**
	 * In comparison to the user anchor this level selects additional personal indexes.
	 * Log entries having the levels STANDARD, DETAILED and FAILURE will be stored.
	 */
	DETAILED(30, IResourceAccessorKeys.TXT_LOG_LEVEL_DETAILED),
	/**
	 * At this level every entry will be stored. Log entries having the levels STANDARD, DETAILED, 
	 * FULL or FAILURE will be stored. To limit the retrievable entries it is necessary to filter
	 * the entries. 
	 */
	FULL(40, IResourceAccessorKeys.TXT_LOG_LEVEL_FULL);

	/**
	 * Levels are spaced by 10 and ordered NONE lowest to FULL highest; comparisons should use
	 * intValue(), not declaration order alone.
	 */
	private final int logLevel;
	private final String textKey;

/**
	 * Constructor for LogLevel.
	 * @param logLevel Number of logLevel.
	 * @param textKey TextKey of logLevel.
	 */
	private LogLevel(int logLevel, String textKey) {
		this.logLevel = logLevel;
		this.textKey = textKey;
	} 

	/**
	 * The int value of the LogLevel.
	 * @return The int value of the LogLevel.
	 */
	public int intValue() {
		return logLevel;
	}
	/**
	 * Returns the text of the logLevel in the user's language.
	 * @param locale Specifies the locale of the required text.
	 * @return The local depending text of the logLevel.
	 */
	public String getLogLevelName(final Locale locale) {
		BLResourceAccessor accessor;
		accessor = BLResourceAccessor.getInstance();
		return accessor.getMessageText(locale, textKey);
	}

	/**
	 * Converts int logLevel  value to logLevel enum. 
	 * @param value The int value of the logLevel.
	 * @return The enum representative of the type.
	 */
	public static LogLevel valueOf(final int value) {
	    // Only the exact codes 0, 10, 20, 30 and 40 are accepted; for example 15 throws instead of
	    // rounding to a level.
	    switch (value) {
		case 0: return NONE;
		case 10: return FAILURE;
		case 20: return STANDARD;
		case 30: return DETAILED;
		case 40: return FULL;
		default: 
			// The message omits the rejected value, so callers wanting it must log it themselves.
			throw new IllegalArgumentException("Given value does not match to a business log level.");
	    }
	}
}
