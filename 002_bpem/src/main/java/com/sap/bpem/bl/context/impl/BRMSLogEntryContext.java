/*
 * Holds a log entry context whose text comes from a message key plus optional string parameters.
 * getDescription resolves descriptionId through the BLResourceAccessor singleton and then fills in
 * the parameters with MessageFormat, but only when there are any; getTitle always yields null. The
 * TXT_ constants are keys of the form that descriptionId may hold. Equality and hashing rest on
 * descriptionId alone, so two contexts with the same key but different parameters compare equal.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.resource.BLResourceAccessor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BRMSLogEntryContext extends LogEntryContext
{
	/**
	 * Used only as the class name in the MissingResourceException that getDescription rethrows.
	 */
	private static final String BUNDLE = "com.sap.bpem.bl.resource.BLResourceBundle";

	/**
	 * Message keys sharing one prefix; any of them can be stored as descriptionId for
	 * getDescription to look up.
	 */
	public static final String TXT_RULESET_INVOCATION_STARTED = "com.sap.bpem.resource.BRMSLogEntryContext.RULESET_INVOCATION_STARTED";
	public static final String TXT_RULESET_INVOCATION_COMPLETED = "com.sap.bpem.resource.BRMSLogEntryContext.RULESET_INVOCATION_COMPLETED";
	public static final String TXT_RULESET_INVOCATION_FAILED = "com.sap.bpem.resource.BRMSLogEntryContext.RULESET_INVOCATION_FAILED";
	public static final String TXT_BEFORE_FLOW_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_FLOW_EXECUTION";
	public static final String TXT_AFTER_FLOW_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_FLOW_EXECUTION";
	public static final String TXT_AFTER_ASSIGN_TA_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_ASSIGN_TA_EXECUTION";
	public static final String TXT_CONDITION_EVALUATED = "com.sap.bpem.resource.BRMSLogEntryContext.CONDITION_EVALUATED";
	public static final String TXT_TASK_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.TASK_ACTION_EXECUTED";
	public static final String TXT_GATEWAY_NODE_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.GATEWAY_NODE_EXECUTED";
	public static final String TXT_BEFORE_OBJECT_ASSERT = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_OBJECT_ASSERT";
	public static final String TXT_AFTER_OBJECT_ASSERT = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_OBJECT_ASSERT";
	public static final String TXT_EXECUTE_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.EXECUTE_ACTION_EXECUTED";
	public static final String TXT_DEFINITION_VALUE_CHANGED = "com.sap.bpem.resource.BRMSLogEntryContext.DEFINITION_VALUE_CHANGED";
	public static final String TXT_ASSERT_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.ASSERT_ACTION_EXECUTED";
	public static final String TXT_RETRACT_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.RETRACT_ACTION_EXECUTED";
	public static final String TXT_REEVALUATE_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.REEVALUATE_ACTION_EXECUTED";
	public static final String TXT_XML_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.XML_ACTION_EXECUTED";
	public static final String TXT_NETWORK_CREATED = "com.sap.bpem.resource.BRMSLogEntryContext.NETWORK_CREATED";
	public static final String TXT_NETWORK_REUSED = "com.sap.bpem.resource.BRMSLogEntryContext.NETWORK_REUSED";
	public static final String TXT_DECISION_TABLE_EVALUATED = "com.sap.bpem.resource.BRMSLogEntryContext.DECISION_TABLE_EVALUATED";
	public static final String TXT_BEFORE_RULE_FIRED = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_RULE_FIRED";
	public static final String TXT_AFTER_RULE_FIRED = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_RULE_FIRED";
	public static final String TXT_BEFORE_NODE_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_NODE_EXECUTION";
	public static final String TXT_AFTER_NODE_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_NODE_EXECUTION";
	public static final String TXT_BEFORE_ACTION_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_ACTION_EXECUTION";
	public static final String TXT_AFTER_EXECUTE_TA_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_EXECUTE_TA_EXECUTION";
	public static final String TXT_AFTER_ASSERT_TA_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_ASSERT_TA_EXECUTION";
	public static final String TXT_AFTER_RETRACT_TA_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_RETRACT_TA_EXECUTION";
	public static final String TXT_AFTER_EVALUATE_TABLE_TA_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_EVALUATE_TABLE_TA_EXECUTION";
	public static final String TXT_AFTER_GATEWAY_NODE_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_GATEWAY_NODE_EXECUTION";
	public static final String TXT_APPLY_RULESET_TASK_ACTION_EXECUTED = "com.sap.bpem.resource.BRMSLogEntryContext.APPLY_RULESET_TASK_ACTION_EXECUTED";
	public static final String TXT_BEFORE_APPLY_RULESET_ACTIVITY_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_APPLY_RULESET_ACTIVITY_EXECUTION";
	public static final String TXT_BEFORE_RULE_SCRIPT_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.BEFORE_RULE_SCRIPT_EXECUTION";
	public static final String TXT_AFTER_RULE_SCRIPT_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_RULE_SCRIPT_EXECUTION";
	public static final String TXT_AFTER_GATEWAY_EXECUTION = "com.sap.bpem.resource.BRMSLogEntryContext.AFTER_GATEWAY_EXECUTION";

	public static final String TXT_ENTITY_INVOCATION_STARTED = "com.sap.bpem.resource.BRMSLogEntryContext.ENTITY_INVOCATION_STARTED";
	public static final String TXT_ENTITY_INVOCATION_COMPLETED = "com.sap.bpem.resource.BRMSLogEntryContext.ENTITY_INVOCATION_COMPLETED";
	public static final String TXT_ENTITY_INVOCATION_FAILED = "com.sap.bpem.resource.BRMSLogEntryContext.ENTITY_INVOCATION_FAILED";
	public static final String TXT_ENTITYCONTAINER_RELOADED = "com.sap.bpem.resource.BRMSLogEntryContext.ENTITYCONTAINER_RELOADED";

	/**
	 * The key text for this constant and the next reads RULEENTITY_ while the constant names lack
	 * RULE, so search the resource bundle by the string, not by the constant name.
	 */
	public static final String TXT_ENTITY_ASSERTION_STARTED = "com.sap.bpem.resource.BRMSLogEntryContext.RULEENTITY_ASSERTION_STARTED";
	public static final String TXT_ENTITY_ASSERTION_COMPLETED = "com.sap.bpem.resource.BRMSLogEntryContext.RULEENTITY_ASSERTION_COMPLETED";

	public static final String TXT_DECISIONTABLE_EXECUTED_WITH_DETAILS = "com.sap.bpem.resource.BRMSLogEntryContext.DECISIONTABLE_EXECUTED_WITH_DETAILS";

	/**
	 * titleId is written by setTitleId, but getTitle ignores it and neither equals nor hashCode
	 * uses it.
	 */
	private String titleId;

	/**
	 * Message key resolved by getDescription; also the only field that equals, hashCode and
	 * toString read.
	 */
	private String descriptionId;

	/**
	 * Arguments for the {0}, {1}, ... placeholders in the resolved text; null or an empty array
	 * skips formatting entirely.
	 */
	private String[] descriptionParams;

	private String rulesetName;

	private String projectName;

	public BRMSLogEntryContext()
	{
	}

	/**
	 * Keeps the given array reference itself, so later changes the caller makes to its elements
	 * show up in descriptions.
	 */
	public BRMSLogEntryContext(final String descriptionId, final String[] descriptionParams)
	{
		this.descriptionId = descriptionId;
		this.descriptionParams = descriptionParams;
	}

	@Override
	public String getTitle(final Locale locale)
	{
		// No title text is produced for this context type; callers get null for every locale.
		return null;
	}

	@Override
	public String getDescription(final Locale locale)
	{
		String description = descriptionId;

		// If the key is missing, the exception is rebuilt to name BUNDLE and the unresolved key;
		// description still holds descriptionId here because the failed assignment never
		// completed.
		try
		{
			final BLResourceAccessor resourceAccesor = BLResourceAccessor.getInstance();
			description = resourceAccesor.getMessageText(locale, description);
		}
		catch (MissingResourceException e)
		{
			throw new MissingResourceException(e.getMessage(), BUNDLE, description);
		}

		// Without parameters the text is returned as found, so apostrophes and braces stay
		// literal; with parameters MessageFormat treats single quotes as escapes. Example: text
		// "Rule {0} fired" with params ["R1"] gives "Rule R1 fired".
		if (descriptionParams != null && descriptionParams.length > 0)
		{
			try
			{
				description = MessageFormat.format(description, (Object[]) descriptionParams);
			}
			catch (IllegalArgumentException e)
			{
				// Wraps the formatting failure in a fixed message and keeps the original exception
				// as the cause.
				throw new IllegalArgumentException("Either the pattern is invalid,"
						+ "or  an argument in the arguments array is not of the type expected by the format elements that use it.", e);
			}
		}

		return description;
	}

	public void setTitleId(final String titleId)
	{
		this.titleId = titleId;
	}

	public void setDescriptionId(final String descriptionId)
	{
		this.descriptionId = descriptionId;
	}

	public String getDescriptionId()
	{
		return descriptionId;
	}

	public String[] getDescriptionParams()
	{
		return descriptionParams;
	}

	public void setDescriptionParams(final String[] descriptionParams)
	{
		this.descriptionParams = descriptionParams;
	}

	@Override
	public String toString()
	{
		// Only the key is printed, not the parameters or the resolved text.
		return "descriptionId = " + descriptionId;
	}

	@Override
	public boolean equals(final Object obj)
	{
		// Two null descriptionIds count as equal, while a null and a non-null never match.
		// Parameters, titleId and all other fields are ignored, and any object that is not a
		// BRMSLogEntryContext, including null, gives false.
		if (obj instanceof BRMSLogEntryContext)
		{
			if (descriptionId == null && ((BRMSLogEntryContext) obj).descriptionId != null)
			{
				return false;
			}

			if (descriptionId != null && ((BRMSLogEntryContext) obj).descriptionId == null)
			{
				return false;
			}

			return descriptionId == null || descriptionId.equals(((BRMSLogEntryContext) obj).descriptionId);
		}

		return false;
	}

	/**
	 * Hashes descriptionId alone, the only field equals compares.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 33;
		int result = 1;
		result = prime * result + (descriptionId == null ? 0 : descriptionId.hashCode());
		return result;
	}
}
