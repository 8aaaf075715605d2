/*
 * Declares string constants that act as keys for translatable texts. The groups cover log levels,
 * log events, event categories, container types, exception messages and correlation events. Each
 * value is a dotted key string, and for the resource-package keys the segment before the last dot
 * names the group, such as LogLevel, LogEvent, LogEventCategory or ContainerType. The exception
 * and correlation keys use class-style qualified names instead. The interface holds no methods and
 * no state beyond these constants, so users either reference them through the interface name or
 * implement it to use the simple names.
 */
package com.sap.bpem.resource;

/**
 * Interface fields are implicitly public, static and final, so the written modifiers add nothing.
 * Each field is a String initialized from a literal, which makes it a compile-time constant: the
 * compiler copies the value into every class that reads it, so changing a key here only reaches
 * those classes once they are recompiled.
 */
public interface IResourceAccessorKeys
{
    /* The family of resource keys used for (translatable) logging texts */

    public static final String TXT_LOG_LEVEL_NONE = "com.sap.bpem.resource.LogLevel.NONE";
    /**
     * The level keys run from NONE through FULL under the LogLevel segment. Plain interface
     * constants carry no ordinal, so this listing order defines no ranking between the levels.
     */
    public static final String TXT_LOG_LEVEL_FAILURE = "com.sap.bpem.resource.LogLevel.FAILURE";
    public static final String TXT_LOG_LEVEL_STANDARD = "com.sap.bpem.resource.LogLevel.STANDARD";
    public static final String TXT_LOG_LEVEL_DETAILED = "com.sap.bpem.resource.LogLevel.DETAILED";
    public static final String TXT_LOG_LEVEL_FULL = "com.sap.bpem.resource.LogLevel.FULL";

    /**
     * The message keys share the LogEvent segment with most keys below, so the final segment alone
     * must stay unique across the whole LogEvent group.
     */
    public static final String TXT_MESSAGE_RECEIVED = "com.sap.bpem.resource.LogEvent.MESSAGE_RECEIVED";
    public static final String TXT_MESSAGE_CORRELATED = "com.sap.bpem.resource.LogEvent.MESSAGE_CORRELATED";
    public static final String TXT_MESSAGE_NOT_CORRELATED = "com.sap.bpem.resource.LogEvent.MESSAGE_NOT_CORRELATED";

    /**
     * These are the process instance lifecycle keys. Their final segment repeats the constant name
     * without its TXT_ prefix, apart from the ESCALATED entry.
     */
    public static final String TXT_PROCESS_INSTANCE_CREATED = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_CREATED";
    public static final String TXT_PROCESS_INSTANCE_COMPLETED = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_COMPLETED";
    public static final String TXT_PROCESS_INSTANCE_FAILED = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_FAILED";
    public static final String TXT_PROCESS_INSTANCE_FROZEN = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_FROZEN";
    public static final String TXT_PROCESS_INSTANCE_IN_PROGRESS = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_IN_PROGRESS";
    /**
     * Unlike its neighbours, this key string keeps TXT_ in its last segment, giving
     * LogEvent.TXT_PROCESS_INSTANCE_ESCALATED. Dropping TXT_ from the constant name therefore does
     * not reproduce this key, and any text entry has to match the string exactly as written.
     */
    public static final String TXT_PROCESS_INSTANCE_ESCALATED = "com.sap.bpem.resource.LogEvent.TXT_PROCESS_INSTANCE_ESCALATED";
    public static final String TXT_PROCESS_INSTANCE_UPDATED = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_UPDATED";
    /**
     * CANCELLED is spelled with a double L here and in the task group, while the collaboration
     * group further down uses CANCELED. The key strings differ accordingly, so the spelling cannot
     * be aligned in one place without changing the others.
     */
    public static final String TXT_PROCESS_INSTANCE_CANCELLED = "com.sap.bpem.resource.LogEvent.PROCESS_INSTANCE_CANCELLED";

    /**
     * These are step-level keys for activation, failure and completion.
     */
    public static final String TXT_PROCESS_STEP_ACTIVATED = "com.sap.bpem.resource.LogEvent.PROCESS_STEP_ACTIVATED";
    public static final String TXT_PROCESS_STEP_FAILED = "com.sap.bpem.resource.LogEvent.PROCESS_STEP_FAILED";
    public static final String TXT_PROCESS_STEP_COMPLETED = "com.sap.bpem.resource.LogEvent.PROCESS_STEP_COMPLETED";

    /**
     * These are the start, end, message and timer event keys. TIMER has no TRIGGERED suffix,
     * unlike the other three.
     */
    public static final String TXT_EVENT_START_TRIGGERED = "com.sap.bpem.resource.LogEvent.EVENT_START_TRIGGERED";
    public static final String TXT_EVENT_END_TRIGGERED = "com.sap.bpem.resource.LogEvent.EVENT_END_TRIGGERED";
    public static final String TXT_EVENT_MESSAGE_TRIGGERED = "com.sap.bpem.resource.LogEvent.EVENT_MESSAGE_TRIGGERED";
    public static final String TXT_EVENT_TIMER = "com.sap.bpem.resource.LogEvent.EVENT_TIMER";

    /**
     * The data object keys distinguish UPDATED from EDITED as separate keys, so each has its own
     * text.
     */
    public static final String TXT_DATA_OBJECT_CREATED = "com.sap.bpem.resource.LogEvent.DATA_OBJECT_CREATED";
    public static final String TXT_DATA_OBJECT_UPDATED = "com.sap.bpem.resource.LogEvent.DATA_OBJECT_UPDATED";
    public static final String TXT_DATA_OBJECT_EDITED = "com.sap.bpem.resource.LogEvent.DATA_OBJECT_EDITED";
    public static final String TXT_DATA_OBJECT_DELETED = "com.sap.bpem.resource.LogEvent.DATA_OBJECT_DELETED";

    /**
     * Task data object keys are separate from the plain data object keys above, with only created
     * and updated variants.
     */
    public static final String TXT_TASK_DATA_OBJECT_CREATED = "com.sap.bpem.resource.LogEvent.TASK_DATA_OBJECT_CREATED";
    public static final String TXT_TASK_DATA_OBJECT_UPDATED = "com.sap.bpem.resource.LogEvent.TASK_DATA_OBJECT_UPDATED";

    /**
     * These are the task lifecycle keys. Each has its own final segment under LogEvent, so the
     * substitute claim and the contributor changes get texts distinct from the ordinary claim.
     */
    public static final String TXT_TASK_CREATED = "com.sap.bpem.resource.LogEvent.TASK_CREATED";
    public static final String TXT_TASK_CLAIMED = "com.sap.bpem.resource.LogEvent.TASK_CLAIMED";
    public static final String TXT_TASK_REVOKED = "com.sap.bpem.resource.LogEvent.TASK_REVOKED";
    public static final String TXT_TASK_DELEGATED = "com.sap.bpem.resource.LogEvent.TASK_DELEGATED";
    public static final String TXT_TASK_NOMINATED = "com.sap.bpem.resource.LogEvent.TASK_NOMINATED";
    public static final String TXT_TASK_ESCALATED = "com.sap.bpem.resource.LogEvent.TASK_ESCALATED";
    public static final String TXT_TASK_COMPLETED = "com.sap.bpem.resource.LogEvent.TASK_COMPLETED";
    public static final String TXT_TASK_CLAIMED_AS_SUBSTITUTE = "com.sap.bpem.resource.LogEvent.TASK_CLAIMED_AS_SUBSTITUTE";
    public static final String TXT_TASK_CONTRIBUTOR_ADDED = "com.sap.bpem.resource.LogEvent.TASK_CONTRIBUTOR_ADDED";
    public static final String TXT_TASK_CONTRIBUTOR_REMOVED = "com.sap.bpem.resource.LogEvent.TASK_CONTRIBUTOR_REMOVED";
    public static final String TXT_TASK_CANCELLED = "com.sap.bpem.resource.LogEvent.TASK_CANCELLED";
    public static final String TXT_TASK_ACTIVATED = "com.sap.bpem.resource.LogEvent.TASK_ACTIVATED";

    /**
     * The first two keys carry a NOTIFICATION_ segment and the last two do not, so notification
     * mail and plain sent or received mail map to different texts.
     */
    public static final String TXT_NOTIFICATION_EMAIL_SENT = "com.sap.bpem.resource.LogEvent.NOTIFICATION_EMAIL_SENT";
    public static final String TXT_NOTIFICATION_EMAIL_ERROR = "com.sap.bpem.resource.LogEvent.NOTIFICATION_EMAIL_ERROR";
    public static final String TXT_EMAIL_SENT = "com.sap.bpem.resource.LogEvent.EMAIL_SENT";
    public static final String TXT_EMAIL_RECEIVED = "com.sap.bpem.resource.LogEvent.EMAIL_RECEIVED";

    /**
     * These are the context keys, one for the context itself and four for individual items.
     */
    public static final String TXT_CONTEXT_CREATED = "com.sap.bpem.resource.LogEvent.CONTEXT_CREATED";
    public static final String TXT_CONTEXT_ITEM_ADDED = "com.sap.bpem.resource.LogEvent.CONTEXT_ITEM_ADDED";
    public static final String TXT_CONTEXT_ITEM_DELETED = "com.sap.bpem.resource.LogEvent.CONTEXT_ITEM_DELETED";
    public static final String TXT_CONTEXT_ITEM_MODIFIED = "com.sap.bpem.resource.LogEvent.CONTEXT_ITEM_MODIFIED";
    public static final String TXT_CONTEXT_ITEM_ACTION_EXECUTED = "com.sap.bpem.resource.LogEvent.CONTEXT_ITEM_ACTION_EXECUTED";

    /**
     * The application keys cover the launch and the returned result.
     */
    public static final String TXT_APP_LAUNCHED = "com.sap.bpem.resource.LogEvent.APP_LAUNCHED";
    public static final String TXT_APP_RESULT = "com.sap.bpem.resource.LogEvent.APP_RESULT";

    // Business Rules Logging Texts
    public static final String TXT_RULESET_INVOCATION_STARTED = "com.sap.bpem.resource.LogEvent.RULESET_INVOCATION_STARTED";
    /**
     * The ruleset invocation keys mirror the started, completed and failed triple that the rule
     * entity keys repeat further down.
     */
    public static final String TXT_RULESET_INVOCATION_COMPLETED = "com.sap.bpem.resource.LogEvent.RULESET_INVOCATION_COMPLETED";
    public static final String TXT_RULESET_INVOCATION_FAILED = "com.sap.bpem.resource.LogEvent.RULESET_INVOCATION_FAILED";

    /**
     * These keys come in before/after pairs around object assertion and rule firing, with single
     * keys for the other evaluation steps.
     */
    public static final String TXT_BEFORE_OBJECT_ASSERT = "com.sap.bpem.resource.LogEvent.BEFORE_OBJECT_ASSERT";
    public static final String TXT_AFTER_OBJECT_ASSERT = "com.sap.bpem.resource.LogEvent.AFTER_OBJECT_ASSERT";
    public static final String TXT_DEFINITION_VALUE_CHANGED = "com.sap.bpem.resource.LogEvent.DEFINITION_VALUE_CHANGED";
    public static final String TXT_BEFORE_RULE_FIRED = "com.sap.bpem.resource.LogEvent.BEFORE_RULE_FIRED";
    public static final String TXT_AFTER_RULE_FIRED = "com.sap.bpem.resource.LogEvent.AFTER_RULE_FIRED";
    public static final String TXT_CONDITION_EVALUATED = "com.sap.bpem.resource.LogEvent.CONDITION_EVALUATED";
    public static final String TXT_ACTION_EXECUTED = "com.sap.bpem.resource.LogEvent.ACTION_EXECUTED";
    public static final String TXT_DECISION_TABLE_EVALUATED = "com.sap.bpem.resource.LogEvent.DECISION_TABLE_EVALUATED";
    /**
     * Network creation and reuse have separate keys, so a log can tell the two cases apart.
     */
    public static final String TXT_NETWORK_CREATED = "com.sap.bpem.resource.LogEvent.NETWORK_CREATED";
    public static final String TXT_NETWORK_REUSED = "com.sap.bpem.resource.LogEvent.NETWORK_REUSED";

    /**
     * The flow and node keys are paired before and after execution. Action and rule script
     * execution have their own keys, and only the rule script pair has an AFTER_ counterpart.
     */
    public static final String TXT_BEFORE_FLOW_EXECUTION = "com.sap.bpem.resource.LogEvent.BEFORE_FLOW_EXECUTION";
    public static final String TXT_AFTER_FLOW_EXECUTION = "com.sap.bpem.resource.LogEvent.AFTER_FLOW_EXECUTION";
    public static final String TXT_BEFORE_NODE_EXECUTION = "com.sap.bpem.resource.LogEvent.BEFORE_NODE_EXECUTION";
    public static final String TXT_AFTER_NODE_EXECUTION = "com.sap.bpem.resource.LogEvent.AFTER_NODE_EXECUTION";
    public static final String TXT_GATEWAY_NODE_EXECUTED = "com.sap.bpem.resource.LogEvent.GATEWAY_NODE_EXECUTED";
    public static final String TXT_TASK_ACTION_EXECUTED = "com.sap.bpem.resource.LogEvent.TASK_ACTION_EXECUTED";
    public static final String TXT_BEFORE_ACTION_EXECUTION = "com.sap.bpem.resource.LogEvent.BEFORE_ACTION_EXECUTION";
    public static final String TXT_BEFORE_RULESCRIPT_EXECUTION = "com.sap.bpem.resource.LogEvent.BEFORE_RULESCRIPT_EXECUTION";
    public static final String TXT_AFTER_RULESCRIPT_EXECUTION = "com.sap.bpem.resource.LogEvent.AFTER_RULESCRIPT_EXECUTION";

    /**
     * The constant names start with ENTITY_ while the key strings start with RULEENTITY_, so
     * finding the text for one of these constants means searching for the RULEENTITY_ form.
     */
    public static final String TXT_ENTITY_INVOCATION_STARTED = "com.sap.bpem.resource.LogEvent.RULEENTITY_INVOCATION_STARTED";
    public static final String TXT_ENTITY_INVOCATION_COMPLETED = "com.sap.bpem.resource.LogEvent.RULEENTITY_INVOCATION_COMPLETED";
    public static final String TXT_ENTITY_INVOCATION_FAILED = "com.sap.bpem.resource.LogEvent.RULEENTITY_INVOCATION_FAILED";
    /**
     * The constant is written ENTITYCONTAINER_ but the key reads RULEENTITY_CONTAINER_, with an
     * underscore the constant name lacks.
     */
    public static final String TXT_ENTITYCONTAINER_RELOADED = "com.sap.bpem.resource.LogEvent.RULEENTITY_CONTAINER_RELOADED";

    public static final String TXT_ENTITY_ASSERTION_STARTED = "com.sap.bpem.resource.LogEvent.RULEENTITY_ASSERTION_STARTED";
    public static final String TXT_ENTITY_ASSERTION_COMPLETED = "com.sap.bpem.resource.LogEvent.RULEENTITY_ASSERTION_COMPLETED";
    /**
     * The key segment DECISIONTABLE_ has no underscore inside, unlike DECISION_TABLE_EVALUATED
     * above, so the two are distinct keys.
     */
    public static final String TXT_DECISIONTABLE_EXECUTED_WITH_DETAILS = "com.sap.bpem.resource.LogEvent.DECISIONTABLE_EXECUTED_WITH_DETAILS";

    /**
     * Like the escalation key, both of these strings keep the TXT_ prefix in their last segment.
     */
    public static final String TXT_IDENTITY_CHANGED = "com.sap.bpem.resource.LogEvent.TXT_IDENTITY_CHANGED";
    public static final String TXT_GLOBAL_BUSINESS_LOG_LEVEL_CHANGED = "com.sap.bpem.resource.LogEvent.TXT_GLOBAL_BUSINESS_LOG_LEVEL_CHANGED";

    /**
     * Event notification keys come first, followed by the form keys. The form reception keys split
     * into a success key and two error variants, one of them for a form with no matching task.
     */
    public static final String TXT_EVENT_NOTIFICATION_SENT = "com.sap.bpem.resource.LogEvent.EVENT_NOTIFICATION_SENT";
    public static final String TXT_EVENT_NOTIFICATION_CANNOT_BE_SENT = "com.sap.bpem.resource.LogEvent.EVENT_NOTIFICATION_CANNOT_BE_SENT";
    public static final String TXT_FORM_INSTANCE_CREATED = "com.sap.bpem.resource.LogEvent.FORM_INSTANCE_CREATED";
    public static final String TXT_FORM_PROCESSED = "com.sap.bpem.resource.LogEvent.FORM_PROCESSED";
    public static final String TXT_FORM_SENT = "com.sap.bpem.resource.LogEvent.FORM_SENT";
    public static final String TXT_FORM_CANNOT_BE_SENT = "com.sap.bpem.resource.LogEvent.FORM_CANNOT_BE_SENT";
    public static final String TXT_FORM_RECEIVED = "com.sap.bpem.resource.LogEvent.FORM_RECEIVED";
    public static final String TXT_FORM_RECEIVED_WITH_ERROR = "com.sap.bpem.resource.LogEvent.FORM_RECEIVED_WITH_ERROR";
    public static final String TXT_FORM_RECEIVED_NO_TASK_ERROR = "com.sap.bpem.resource.LogEvent.FORM_RECEIVED_NO_TASK_ERROR";

    /**
     * The substitution rule keys cover the full set of changes: create, modify, delete and
     * switching on or off.
     */
    public static final String TXT_SUBSTITUTION_RULE_CREATED = "com.sap.bpem.resource.LogEvent.SUBSTITUTION_RULE_CREATED";
    public static final String TXT_SUBSTITUTION_RULE_MODIFIED = "com.sap.bpem.resource.LogEvent.SUBSTITUTION_RULE_MODIFIED";
    public static final String TXT_SUBSTITUTION_RULE_DELETED = "com.sap.bpem.resource.LogEvent.SUBSTITUTION_RULE_DELETED";
    public static final String TXT_SUBSTITUTION_RULE_TURNED_ON = "com.sap.bpem.resource.LogEvent.SUBSTITUTION_RULE_TURNED_ON";
    public static final String TXT_SUBSTITUTION_RULE_TURNED_OFF = "com.sap.bpem.resource.LogEvent.SUBSTITUTION_RULE_TURNED_OFF";

    /**
     * Here the cancel key is spelled CANCELED with a single L, unlike the process and task groups.
     */
    public static final String TXT_COLLABORATION_STARTED = "com.sap.bpem.resource.LogEvent.COLLABORATION_STARTED";
    public static final String TXT_COLLABORATION_CLOSED = "com.sap.bpem.resource.LogEvent.COLLABORATION_CLOSED";
    public static final String TXT_COLLABORATION_CANCELED = "com.sap.bpem.resource.LogEvent.COLLABORATION_CANCELED";

    /**
     * These two keys cover OAuth trust and token rejection.
     */
    public static final String TXT_OAUTH_TRUST = "com.sap.bpem.resource.LogEvent.OAUTH_TRUST";
    public static final String TXT_OAUTH_TOKEN_REJECTED = "com.sap.bpem.resource.LogEvent.OAUTH_TOKEN_REJECTED";

    /**
     * The TXT_ key sits in the LogEvent group, while its DESCR_ companion uses a separate dotted
     * path outside the resource package, so the two are looked up under unrelated prefixes.
     */
    public static final String TXT_REPORT_DATA_PERSISTED = "com.sap.bpem.resource.LogEvent.REPORT_DATA_PERSISTED";
    public static final String DESCR_REPORT_DATA_PERSISTED = "com.sap.bpem.bl.context.impl.ReportingContext.DESCR_REPORT_DATA_PERSISTED";

    /**
     * The category keys use the LogEventCategory segment, nine in total, and group the event keys
     * above by area.
     */
    public static final String TXT_CONTROL_FLOW = "com.sap.bpem.resource.LogEventCategory.CONTROL_FLOW";
    public static final String TXT_DATA_FLOW = "com.sap.bpem.resource.LogEventCategory.DATA_FLOW";
    public static final String TXT_HUMAN_INTERACTION = "com.sap.bpem.resource.LogEventCategory.HUMAN_INTERACTION";
    public static final String TXT_ESCALATION = "com.sap.bpem.resource.LogEventCategory.ESCALATION";
    public static final String TXT_EVENT_HANDLING = "com.sap.bpem.resource.LogEventCategory.EVENT_HANDLING";
    public static final String TXT_CONTEXT = "com.sap.bpem.resource.LogEventCategory.CONTEXT";
    public static final String TXT_SYSTEM = "com.sap.bpem.resource.LogEventCategory.SYSTEM";
    public static final String TXT_APPLICATION = "com.sap.bpem.resource.LogEventCategory.APPLICATION";
    public static final String TXT_RULE_EXECUTION = "com.sap.bpem.resource.LogEventCategory.RULE_EXECUTION";

    /**
     * The container type keys use the ContainerType segment, eight in total, including a
     * NOT_APPLICABLE entry for events without a container.
     */
    public static final String TXT_NOT_APPLICABLE = "com.sap.bpem.resource.ContainerType.NOT_APPLICABLE";
    public static final String TXT_PROCESS = "com.sap.bpem.resource.ContainerType.PROCESS";
    public static final String TXT_TASK = "com.sap.bpem.resource.ContainerType.TASK";
    public static final String TXT_BUSINESS_RULES = "com.sap.bpem.resource.ContainerType.BUSINESS_RULES";
    public static final String TXT_SUBSTITUTION_RULE = "com.sap.bpem.resource.ContainerType.SUBSTITUTION_RULE";
    public static final String TXT_CONTEXT_ITEM = "com.sap.bpem.resource.ContainerType.CONTEXT_ITEM";
    public static final String TXT_EMAIL = "com.sap.bpem.resource.ContainerType.EMAIL";
    public static final String TXT_BUSINESS_CONTEXT = "com.sap.bpem.resource.ContainerType.BUSINESS_CONTEXT";

    /* The family of resource keys used for (translatable) exception texts */

    public static final String ERR_ILLEGAL_PARAMETER = "com.sap.bpem.bl.exception.IllegalParameterException";
    /**
     * These error keys are qualified class names without a message suffix, so each names one text
     * per class.
     */
    public static final String ERR_ILLEGAL_INDEX_VALUE = "com.sap.bpem.bl.exception.IndexException";
    public static final String ERR_ILLEGAL_INDEX_TYPE = "com.sap.bpem.bl.context.indexed.impl.IndexImpl";
    public static final String ERR_INIT_DATATYPE_FACTORY = "com.sap.bpem.bl.context.indexed.api.IndexValueType";
    /**
     * This key adds a member segment after the class name, so it addresses one specific message
     * rather than a class-wide one.
     */
    public static final String ERR_INCOMPATIBLE_FILTER_OPTION = "com.sap.bpem.bl.query.impl.QueryFilter.incompatibleFilterOption";


    // Correlation Events:
    public static final String CORRELATION_SUCCESSFUL_MESSAGE_RECEPTION_EVENT = "com.sap.bpem.bl.correlation.CorrelationSuccessfulMessageReceptionEvent";
    /**
     * The correlation constants carry neither a TXT_ nor an ERR_ prefix, and their values are
     * class-style names under the correlation package.
     */
    public static final String CORRELATION_SUCCESSFUL_MESSAGE_CONSUMPTION_EVENT = "com.sap.bpem.bl.correlation.CorrelationSuccessfulMessageConsumptionEvent";
    public static final String CORRELATION_NO_MATCH_EVENT = "com.sap.bpem.bl.correlation.CorrelationNoMatchEvent";
    public static final String CORRELATION_MULTI_MATCH_ERROR = "com.sap.bpem.bl.correlation.CorrelationMultiMatchError";
    /**
     * This key ends in Context rather than Event or Error, unlike the other correlation keys.
     */
    public static final String CORRELATION_LEFTOVER_MESSAGE_HANDLING = "com.sap.bpem.bl.correlation.CorrelationLeftoverMessageHandlingContext";
}
