/*
 * Holds a log entry context whose title and description are message keys, each resolved through
 * the BusinessLogResourceAccessor instance and filled with a single argument, displayName, as {0}.
 * The CTX_ constants are such keys for item added, modified and removed events. equals and
 * hashCode use titleId, descriptionId and displayName together, each compared null-safely.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.context.impl.resources.BusinessLogResourceAccessor;
import com.sap.localization.ResourceAccessor;

import java.text.MessageFormat;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ContextLogEntryContext extends LogEntryContext
{
	public final static String CTX_ITEM_ADDED_TITLE = "ctx.itemAddedTitle";

	public final static String CTX_ITEM_ADDED_DESC = "ctx.itemAddedDesc";

	public final static String CTX_ITEM_FILE_ADDED_DESC = "ctx.itemFileAddedDesc";

	public final static String CTX_ITEM_URL_ADDED_DESC = "ctx.itemURLAddedDesc";
	
	public final static String CTX_ITEM_NOTE_ADDED_DESC = "ctx.itemNoteAddedDesc";

	public final static String CTX_ITEM_MODIFIED_TITLE = "ctx.itemModifiedTitle";

	public final static String CTX_ITEM_MODIFIED_DESC = "ctx.itemModifiedDesc";

	public final static String CTX_ITEM_FILE_MODIFIED_DESC = "ctx.itemFileModifiedDesc";

	public final static String CTX_ITEM_URL_MODIFIED_DESC = "ctx.itemURLModifiedDesc";
	
	public final static String CTX_ITEM_REMOVED_TITLE = "ctx.itemRemovedTitle";

	public final static String CTX_ITEM_REMOVED_DESC = "ctx.itemRemovedDesc";

	public final static String CTX_ITEM_FILE_REMOVED_DESC = "ctx.itemFileRemovedDesc";

	public final static String CTX_ITEM_URL_REMOVED_DESC = "ctx.itemURLRemovedDesc";
	
	/**
	 * Fetched when each instance is constructed; it is not part of equals, hashCode or toString.
	 */
	private ResourceAccessor resourceAccessor = BusinessLogResourceAccessor.getInstance();

	private String titleId;

	private String descriptionId;

	private String displayName;

	public ContextLogEntryContext()
	{
	}

	public ContextLogEntryContext(final String titleId, final String descriptionId, final String displayName)
	{
		this.titleId = titleId;
		this.descriptionId = descriptionId;
		this.displayName = displayName;
	}

	public String getDescriptionId()
	{
		return descriptionId;
	}

	public void setDescriptionId(final String descriptionId)
	{
		this.descriptionId = descriptionId;
	}

	public String getTitleId()
	{
		return titleId;
	}

	public void setTitleId(final String titleId)
	{
		this.titleId = titleId;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(final String description)
	{
		displayName = description;
	}

	@Override
	public String getDescription(final Locale locale)
	{
		// MessageFormat always runs here, so single quotes in the resolved text act as escapes.
		// Example: text "Item {0} added" with displayName "a.pdf" gives "Item a.pdf added".
		return MessageFormat.format(resourceAccessor.getMessageText(locale, descriptionId), displayName);
	}

	@Override
	public String getTitle(final Locale locale)
	{
		// Same lookup and formatting as getDescription, but keyed by titleId.
		return MessageFormat.format(resourceAccessor.getMessageText(locale, titleId), displayName);
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof ContextLogEntryContext))
		{
			return false;
		}

		final ContextLogEntryContext dest = (ContextLogEntryContext) obj;
		// Two nulls in the same field count as equal; a null against a non-null fails.
		return (this.getTitleId() == null ? null == dest.getTitleId() : this.getTitleId().equals(dest.getTitleId()))
				&& (this.getDescriptionId() == null ? null == dest.getDescriptionId() : this.getDescriptionId().equals(
						dest.getDescriptionId()))
				&& (this.getDisplayName() == null ? null == dest.getDisplayName() : this.getDisplayName().equals(
						dest.getDisplayName()));
	}

	@Override
	public int hashCode()
	{
		// Folds in the same three fields equals compares, using 0 for null, so equal objects hash
		// alike.
		final int prime = 33;
		int result = 1;
		result = prime * result + (titleId == null ? 0 : titleId.hashCode());
		result = prime * result + (descriptionId == null ? 0 : descriptionId.hashCode());
		result = prime * result + (displayName == null ? 0 : displayName.hashCode());
		return result;
	}

	@Override
	public String toString()
	{

		return this.getClass().getName()
				+ "[titleId: "
				+ this.getTitleId()
				+ " ; descriptionId: "
				+ this.getDescriptionId()
				+ " ; displayName: "
				+ this.getDisplayName() + "]";
	}
}
