package com.sap.bpem.bl;

import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.bpem.resource.IResourceAccessorKeys;
import com.sap.tc.logging.Location;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Codes 1 to 9 must stay distinct, since getlogEventCategory(int) maps each back to one constant.
 */
public enum LogEventCategory {
	CONTROL_FLOW(1, IResourceAccessorKeys.TXT_CONTROL_FLOW),
	DATA_FLOW(2, IResourceAccessorKeys.TXT_DATA_FLOW),
	HUMAN_INTERACTION(3, IResourceAccessorKeys.TXT_HUMAN_INTERACTION),
	ESCALATION(4, IResourceAccessorKeys.TXT_ESCALATION),
	EVENT_HANDLING(5, IResourceAccessorKeys.TXT_EVENT_HANDLING),
	CONTEXT(6, IResourceAccessorKeys.TXT_CONTEXT),
	SYSTEM(7, IResourceAccessorKeys.TXT_SYSTEM),
	APPLICATION(8, IResourceAccessorKeys.TXT_APPLICATION),
	RULE_EXECUTION(9, IResourceAccessorKeys.TXT_RULE_EXECUTION);

	private static Location LOCATION = Location.getLocation(LogEventCategory.class);
	
	private final int logEventCategory; 
	private final String textKey;

	/**
	 * A list of LogEvent.
	 */
	private List<LogEvent> categoryEvents = null;

	private LogEventCategory(int logEventCategory, String textKey) {
		this.logEventCategory = logEventCategory;
		this.textKey = textKey;
	}
	/**
	 * The int value of the LogEventCategory.
	 * @return The int value of the LogEventCategory.
	 */
	public int getlogEventCategory() {
		return logEventCategory;
	}

	/**
	 * Returns the text of the logEventCategory in the user's language.
	 * @param locale Specifies the locale of the required text.
	 * @return The local depending text of the category.
	 */
	public String getCategoryName(final Locale locale) {
		BLResourceAccessor accessor;
		accessor = BLResourceAccessor.getInstance();
		return accessor.getMessageText(locale, textKey);
	}

	/**
	 * Converts int logEventCategory to logEventCategory enum. 
	 * @param logEventCategory The int value of the logEventCategory.
	 * @return The enum representative of the category.
	 */
	public static LogEventCategory getlogEventCategory(final int logEventCategory) {
	    // Inverse of getlogEventCategory(); every constant's code needs a case here.
	    switch (logEventCategory) {
	    case 1: return CONTROL_FLOW;
	    case 2: return DATA_FLOW;
	    case 3: return HUMAN_INTERACTION;
	    case 4: return ESCALATION;
	    case 5: return EVENT_HANDLING;
	    case 6: return CONTEXT;
	    case 7: return SYSTEM;
	    case 8: return APPLICATION;
	    case 9: return RULE_EXECUTION;
	    // Unknown codes are logged through LOCATION before the IllegalArgumentException reaches
	    // the caller.
	    default: final IllegalArgumentException e = new IllegalArgumentException(
		    "Illegal logEventCategory: " + logEventCategory);
    	LOCATION.throwing(e);
    	throw e;
	    }
	}

	/**
	 * The List of LogEvent filtered by logEventCategory.
	 * @return List of LogEvent filtered by logEventCategory.
	 * @see LogEvent
	 */
	public synchronized List<LogEvent> getLogEvents() {
		// Built lazily and then cached on the enum constant, so the list reflects
		// LogEvent.values() as of the first call; synchronized, so no caller sees it half filled.
		if (categoryEvents == null) {
			categoryEvents = new Vector<LogEvent>();
			LogEvent[] events = LogEvent.values();
			if (events != null) {
				for (int i = 0; i < events.length; i++) {
					LogEvent event = events[i];
					LogEventCategory category = event.getLogEventCategory();
					if (category != null) {
						// Matching is by int code, so any category with an equal code is treated
						// as the same.
						if (category.getlogEventCategory() == getlogEventCategory()) {
							categoryEvents.add(event);
						}
					}
				}
			}
		}
		return categoryEvents;
	}
}
