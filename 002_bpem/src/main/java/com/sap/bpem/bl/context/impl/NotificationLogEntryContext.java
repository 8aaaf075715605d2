/*
 * Records whether a notification reached its recipients and renders one of two localized messages
 * with the recipients string as its parameter. It acts as its own callback: enrich attaches this
 * context to the given log entry.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryCallback;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.glx.util.id.flavor.ProcessInstanceId;

import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class NotificationLogEntryContext extends LogEntryContext implements ILogEntryCallback<ProcessInstanceId> {
	private static final String RESOURCE_KEY_NOTIFICATION_SUCCEEDED = "com.sap.bpem.resource.NotificationLogEntryContext.RESOURCE_KEY_NOTIFICATION_SUCCEEDED";
	private static final String RESOURCE_KEY_NOTIFICATION_FAILED = "com.sap.bpem.resource.NotificationLogEntryContext.RESOURCE_KEY_NOTIFICATION_FAILED";

	/**
	 * Selects which of the two resource keys is used; it is false after the no-argument
	 * constructor.
	 */
	private boolean succeeded;
	/**
	 * Recipients as one preformatted string, passed unchanged as the single message parameter.
	 */
	private String recipients;

	public boolean getSucceeded() {
		return succeeded;
	}

	public void setSucceeded(boolean succeeded) {
		this.succeeded = succeeded;
	}

	public String getRecipients() {
		return recipients;
	}

	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}

	@Override
	public String getDescription(Locale locale) {
		String resourceKey = succeeded ? RESOURCE_KEY_NOTIFICATION_SUCCEEDED : RESOURCE_KEY_NOTIFICATION_FAILED;
		return BLResourceAccessor.getInstance().getMessageText(locale, resourceKey, new Object[]{recipients});
	}

	@Override
	public String getTitle(Locale locale) {
		// Title and description are the same text.
		return getDescription(locale);
	}

	public void enrich(ILogEntry<ProcessInstanceId> logEntry) {
		logEntry.setLogEntryContext(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null==obj) {
			return false;
		}
		if (!(obj instanceof NotificationLogEntryContext)) {
			return false;
		}
		NotificationLogEntryContext dest = (NotificationLogEntryContext) obj;
		// Equal when the flag matches and the recipients are equal or both null.
		return    (getSucceeded() == dest.getSucceeded())
			   && (getRecipients() == null ? dest.getRecipients() == null : getRecipients().equals(dest.getRecipients()));
	}

    @Override
    public int hashCode() {
        final int prime = 33;
        int result = 0;
    	// Starting from 0, the result is 33 times the recipients hash plus 1 if succeeded. For
    	// example, null recipients with succeeded gives 1.
    	result = prime * result + ((recipients == null) ? 0 : recipients.hashCode());
        result = prime * result + (succeeded ? 1 : 0);
        return result;
    }

}
