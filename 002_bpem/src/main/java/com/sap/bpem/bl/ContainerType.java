package com.sap.bpem.bl;

import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.bpem.resource.IResourceAccessorKeys;
import com.sap.glx.util.id.flavor.ContextContainerId;
import com.sap.glx.util.id.flavor.ContextItemId;
import com.sap.glx.util.id.flavor.EmailId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.SubstitutionRuleId;
import com.sap.glx.util.id.flavor.TaskInstanceId;
import com.sap.tc.logging.Location;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/** This enumeration type provides a type key for the entity object for which the next system event occurs.
 *  It is also possible to assign a name of the type in the message catalog.
 * @see ILogEntry
 * @see LogEvent
 */
public enum ContainerType {
	/**
	 * Codes are spaced by 100 and must stay distinct, because getContainerType(int) maps each code
	 * back to exactly one constant; a new constant also needs a matching case there.
	 */
	NOT_APPLICABLE(0, Flavor.class, IResourceAccessorKeys.TXT_NOT_APPLICABLE),
	PROCESS(100, ProcessInstanceId.class, IResourceAccessorKeys.TXT_PROCESS),
	TASK(200, TaskInstanceId.class, IResourceAccessorKeys.TXT_TASK),
	/**
	 * BUSINESS_RULES and BUSINESS_CONTEXT share the ContextContainerId flavor, so the flavor alone
	 * cannot identify the container type.
	 */
	BUSINESS_RULES(300, ContextContainerId.class, IResourceAccessorKeys.TXT_BUSINESS_RULES),
	SUBSTITUTION_RULE(400, SubstitutionRuleId.class, IResourceAccessorKeys.TXT_SUBSTITUTION_RULE),
	CONTEXT_ITEM(500, ContextItemId.class, IResourceAccessorKeys.TXT_CONTEXT_ITEM),
	EMAIL(600, EmailId.class, IResourceAccessorKeys.TXT_EMAIL),
	BUSINESS_CONTEXT(700, ContextContainerId.class, IResourceAccessorKeys.TXT_BUSINESS_CONTEXT);

	private static Location LOCATION = Location.getLocation(ContainerType.class);
	
	private final int primitive; 
	private final String textKey;
	private final Class<? extends Flavor> flavor;
	
	/**
	 * A list of LogEvent.
	 */
	private List<LogEvent> containerTypeEvents = null;
	
	/**
	 * The type parameter only ties the flavor argument to a Flavor subclass; the stored field
	 * keeps the wildcard type.
	 */
	private <T extends Flavor> ContainerType(int primitive, Class<T> flavor, String textKey) {
		this.primitive = primitive;
		this.textKey = textKey;
		this.flavor = flavor;
	}
	/**
	 * The int value of the ContainerType.
	 * @return The int value of the ContainerType.
	 */
	public int getContainerType() {
		return primitive;
	}
	/**
	 * Flavor of the ContainerType
	 * @return The Flavor class.
	 */
	public Class<? extends Flavor> getFlavor() {
		return flavor;
	}
	/**
	 * Returns the text of the ContainerType in the user's language.
	 * @param locale Specifies the locale of the required text.
	 * @return The local depending text of the event type.
	 */
	public String getContainerTypeName(final Locale locale) {
		BLResourceAccessor accessor;
		accessor = BLResourceAccessor.getInstance();
		return accessor.getMessageText(locale, textKey);
	}

	/**
	 * Converts int containerType to ContainerType enum. 
	 * @param containerType The int value of the ContainerType.
	 * @return The enum representative of the given containerType emum.
	 */
	public static ContainerType getContainerType(final int containerType) {
	    // Inverse of getContainerType(); the cases must list the same codes as the constants'
	    // declarations.
	    switch (containerType) {
	    case 0: return NOT_APPLICABLE;
	    case 100: return PROCESS; 
	    case 200: return TASK;
	    case 300: return BUSINESS_RULES;
	    case 400: return SUBSTITUTION_RULE;
	    case 500: return CONTEXT_ITEM;
	    case 600: return EMAIL;
	    case 700: return BUSINESS_CONTEXT;
	    // Codes that match no constant are logged through LOCATION before being thrown, so the
	    // caller also gets an IllegalArgumentException.
	    default: final IllegalArgumentException e = new IllegalArgumentException(
		    "Illegal containerType: " + containerType);
			LOCATION.throwing(e);
			throw e;
	    }
	}

	/**
	 * The List of LogEvent filtered by ContainerType.
	 * @return List of LogEvent filtered by ContainerType.
	 * @see LogEvent
	 */
	public synchronized List<LogEvent> getLogEvents() {
		// The list is built lazily on first call and then reused; the method is synchronized, so a
		// second thread never sees a list that is still being filled.
		if (containerTypeEvents == null) {
			containerTypeEvents = new Vector<LogEvent>();
			LogEvent[] events = LogEvent.values();
			if (events != null) {
				for (int i = 0; i < events.length; i++) {
					LogEvent event = events[i];
					ContainerType containerType = event.getContainerType();
					if (containerType != null) {
						// Constants are compared by their int codes, so events count as the same
						// type whenever the codes are equal.
						if (containerType.getContainerType() == getContainerType()) {
							containerTypeEvents.add(event);
						}
					}
				}
			}
		}
		return containerTypeEvents;
	}
}
