package com.sap.bpem.bl;

import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.bpem.resource.IResourceAccessorKeys;
import com.sap.tc.logging.Location;

import java.util.Locale;

/**
 * This enum describes log events. Each event has a numeric id, a {@link LogLevel},
 * a {@link LogEventCategory}, a {@link ContainerType} and the resource key of its text.
 * Ids without an explicit case in {@link #getlogEvent(int)} are resolved by scanning all values.
 */
public enum LogEvent {
	
	/**
	 * MessageReception event
	 */
	MESSAGE_RECEIVED(100, LogLevel.DETAILED, LogEventCategory.SYSTEM, ContainerType.PROCESS, IResourceAccessorKeys.TXT_MESSAGE_RECEIVED),
	/**
	 * Message was received and correlated
	 */
	MESSAGE_CORRELATED(101, LogLevel.FULL, LogEventCategory.SYSTEM, ContainerType.PROCESS, IResourceAccessorKeys.TXT_MESSAGE_CORRELATED),
	/**
	 * Message was received but not correlated
	 */
	MESSAGE_NOT_CORRELATED(102, LogLevel.FULL, LogEventCategory.SYSTEM, ContainerType.PROCESS, IResourceAccessorKeys.TXT_MESSAGE_NOT_CORRELATED),
	
	/**
	 * A message for correlation purposes was received
	 */
	CORRELATION_MESSAGE_RECEIVED(150, LogLevel.STANDARD, LogEventCategory.EVENT_HANDLING, ContainerType.PROCESS, IResourceAccessorKeys.CORRELATION_SUCCESSFUL_MESSAGE_RECEPTION_EVENT),
	/**
	 * A message for correlation purposes was received and consumed by the matching process instance
	 */
	CORRELATION_MESSAGE_CONSUMED(151, LogLevel.STANDARD, LogEventCategory.EVENT_HANDLING, ContainerType.PROCESS, IResourceAccessorKeys.CORRELATION_SUCCESSFUL_MESSAGE_CONSUMPTION_EVENT),
	/**
	 * A message for correlation purposes was received, but no process instance could be found for its consumption
	 */
	CORRELATION_MESSAGE_NO_MATCH(152, LogLevel.STANDARD, LogEventCategory.EVENT_HANDLING, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.CORRELATION_NO_MATCH_EVENT),
	/**
	 * A message for correlation purposes was received, but multiple process instances matched the message
	 */
	CORRELATION_MESSAGE_MULTI_MATCH_ERROR(153, LogLevel.FAILURE, LogEventCategory.EVENT_HANDLING, ContainerType.PROCESS, IResourceAccessorKeys.CORRELATION_MULTI_MATCH_ERROR),
	/**
	 * A leftover message for correlation purposes is being handled
	 */
	CORRELATION_LEFTOVER_MESSAGE_HANDLING(154, LogLevel.STANDARD, LogEventCategory.EVENT_HANDLING, ContainerType.PROCESS, IResourceAccessorKeys.CORRELATION_LEFTOVER_MESSAGE_HANDLING),	
	
	/**
	 * ProcessInstanceCreatedEvent event
	 */
	PROCESS_INSTANCE_CREATED(200, LogLevel.STANDARD, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_CREATED),
	/**
	 * ProcessInstanceCompletedEvent event
	 */
	PROCESS_INSTANCE_COMPLETED(201, LogLevel.STANDARD, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_COMPLETED),
	/**
	 * ProcessInstanceFailedEvent event
	 */
	PROCESS_INSTANCE_FAILED(202, LogLevel.FAILURE, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_FAILED),
	/**
	 * The process instance was put in Frozen state
	 */
	PROCESS_INSTANCE_FROZEN(203, LogLevel.FAILURE, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_FROZEN),
	/**
	 * The process instance is in progress
	 */
	PROCESS_INSTANCE_IN_PROGRESS(204, LogLevel.STANDARD, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_IN_PROGRESS),
	/**
	 * ProcessInstanceEscalatedEvent event
	 */
	PROCESS_INSTANCE_ESCALATED(205, LogLevel.STANDARD, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_ESCALATED),
	/**
	 * ProcessInstanceUpdatedEvent event
	 */
	PROCESS_INSTANCE_UPDATED(206, LogLevel.STANDARD, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_UPDATED),
	/**
	 * ProcessInstanceCancelledEvent event
	 */
	PROCESS_INSTANCE_CANCELLED(207, LogLevel.FAILURE, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_INSTANCE_CANCELLED),

	/**
	 * ProcessStepActivatedEvent event
	 */
	PROCESS_STEP_ACTIVATED(210, LogLevel.FULL, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_STEP_ACTIVATED),
	/**
	 * ProcessStepFailedEvent event
	 */
	PROCESS_STEP_FAILED(211, LogLevel.FAILURE, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_STEP_FAILED),
	/**
	 * ProcessStepCompletedEvent event
	 */
	PROCESS_STEP_COMPLETED(212, LogLevel.FULL, LogEventCategory.CONTROL_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_PROCESS_STEP_COMPLETED),
	/**
	 * Trigger for start event
	 */
	EVENT_START_TRIGGERED(220, LogLevel.DETAILED, LogEventCategory.EVENT_HANDLING, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.TXT_EVENT_START_TRIGGERED),
	/**
	 * Trigger for end event
	 */
	EVENT_END_TRIGGERED(221, LogLevel.DETAILED, LogEventCategory.EVENT_HANDLING, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.TXT_EVENT_END_TRIGGERED),
	/**
	 * Trigger for message event
	 */
	EVENT_MESSAGE_TRIGGERED(222, LogLevel.FULL, LogEventCategory.EVENT_HANDLING, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.TXT_EVENT_MESSAGE_TRIGGERED),
	/** Timer Event */
	EVENT_TIMER(223, LogLevel.FULL, LogEventCategory.EVENT_HANDLING, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.TXT_EVENT_TIMER),	

	/**
	 * DataObjectCreatedEvent event
	 */
	DATA_OBJECT_CREATED(230, LogLevel.FULL, LogEventCategory.DATA_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_DATA_OBJECT_CREATED),
	/**
	 * DataObjectDeletedEvent event
	 */
	DATA_OBJECT_DELETED(233, LogLevel.NONE, LogEventCategory.DATA_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_DATA_OBJECT_DELETED),
	/**
	 * DataObjectUpdatedEvent event
	 */
	DATA_OBJECT_UPDATED(231, LogLevel.DETAILED, LogEventCategory.DATA_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_DATA_OBJECT_UPDATED),
	/**
	 * DataObjectEditEvent event
	 */
	DATA_OBJECT_EDITED(232, LogLevel.NONE, LogEventCategory.DATA_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_DATA_OBJECT_EDITED),

	/**
	 * TaskCreatedEvent event
	 */
	TASK_CREATED(300, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_CREATED),
	/**
	 * TaskClaimedEvent event
	 */
	TASK_CLAIMED(301, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_CLAIMED),
	/**
	 * TaskRevokedEvent event
	 */
	TASK_REVOKED(302, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_REVOKED),
	/**
	 * TaskDelegatedEvent event
	 */
	TASK_DELEGATED(303, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_DELEGATED),
	/**
	 * TaskNominatedEvent event
	 */
	TASK_NOMINATED(304, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_NOMINATED),
	/**
	 * TaskEscalatedEvent event
	 */
	TASK_ESCALATED(305, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_ESCALATED),
	/**
	 * TaskCompletedEvent event
	 */
	TASK_COMPLETED(306, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_COMPLETED),
	/**
	 * A task was claimed as a substitute
	 */
	TASK_CLAIMED_AS_SUBSTITUTE(307, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_CLAIMED_AS_SUBSTITUTE),
	/**
	 * A contributor was added to a task
	 */
	TASK_CONTRIBUTOR_ADDED(308, LogLevel.DETAILED, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_CONTRIBUTOR_ADDED),
	/**
	 * A contributor was removed from a task
	 */
	TASK_CONTRIBUTOR_REMOVED(309, LogLevel.DETAILED, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_CONTRIBUTOR_REMOVED),
	/**
	 * The instance of the task was cancelled
	 */
	TASK_CANCELLED(310, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_CANCELLED),
	/**
	 * The instance of the task was activated
	 */
	TASK_ACTIVATED(311, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_ACTIVATED),
	/**
	 * NotificationEmailEvent event
	 */
	NOTIFICATION_EMAIL_SENT(331, LogLevel.DETAILED, LogEventCategory.HUMAN_INTERACTION, ContainerType.PROCESS, IResourceAccessorKeys.TXT_NOTIFICATION_EMAIL_SENT),
	/**
	 * NotificationEmailErrorEvent event
	 */
	NOTIFICATION_EMAIL_ERROR(332, LogLevel.FAILURE, LogEventCategory.HUMAN_INTERACTION, ContainerType.PROCESS, IResourceAccessorKeys.TXT_NOTIFICATION_EMAIL_ERROR),
	/**
	 * TaskDataObjectCreatedEvent event
	 */
	TASK_DATA_OBJECT_CREATED(340, LogLevel.FULL, LogEventCategory.DATA_FLOW, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_DATA_OBJECT_CREATED),
	/**
	 * TaskDataObjectUpdatedEvent event
	 */
	TASK_DATA_OBJECT_UPDATED(341, LogLevel.FULL, LogEventCategory.DATA_FLOW, ContainerType.TASK, IResourceAccessorKeys.TXT_TASK_DATA_OBJECT_UPDATED),

	/**
	 * BusinessContextCreatedEvent event
	 */
	CONTEXT_CREATED(400, LogLevel.FULL, LogEventCategory.CONTEXT, ContainerType.BUSINESS_CONTEXT, IResourceAccessorKeys.TXT_CONTEXT_CREATED),
	/**
	 * BusinessContextItemAddEvent event
	 */
	CONTEXT_ITEM_ADDED(401, LogLevel.DETAILED, LogEventCategory.CONTEXT, ContainerType.CONTEXT_ITEM, IResourceAccessorKeys.TXT_CONTEXT_ITEM_ADDED),
	/**
	 * BusinessContextItemDeleteEvent event
	 */
	CONTEXT_ITEM_DELETED(402, LogLevel.DETAILED, LogEventCategory.CONTEXT, ContainerType.CONTEXT_ITEM, IResourceAccessorKeys.TXT_CONTEXT_ITEM_DELETED),
	/**
	 * BusinessContextItemChangeEvent event
	 */
	CONTEXT_ITEM_MODIFIED(403, LogLevel.DETAILED, LogEventCategory.CONTEXT, ContainerType.CONTEXT_ITEM, IResourceAccessorKeys.TXT_CONTEXT_ITEM_MODIFIED),
	/**
	 * BusinessContextActionExecutedEvent event
	 */
	CONTEXT_ITEM_ACTION_EXECUTED(404, LogLevel.FULL, LogEventCategory.CONTEXT, ContainerType.CONTEXT_ITEM, IResourceAccessorKeys.TXT_CONTEXT_ITEM_ACTION_EXECUTED),
	
	/** BPMApp start */
	APP_LAUNCHED(500, LogLevel.STANDARD, LogEventCategory.APPLICATION, ContainerType.PROCESS, IResourceAccessorKeys.TXT_APP_LAUNCHED),
	/** BPMApp finished */
	APP_RESULT(501, LogLevel.STANDARD, LogEventCategory.APPLICATION, ContainerType.PROCESS, IResourceAccessorKeys.TXT_APP_RESULT),
	
	/**
	 * A new substitution rule has been created
	 */
	SUBSTITUTION_RULE_CREATED(600, LogLevel.STANDARD, LogEventCategory.SYSTEM, ContainerType.SUBSTITUTION_RULE, IResourceAccessorKeys.TXT_SUBSTITUTION_RULE_CREATED),
	/**
	 * A substitution rule has been modified
	 */
	SUBSTITUTION_RULE_MODIFIED(601, LogLevel.STANDARD, LogEventCategory.SYSTEM, ContainerType.SUBSTITUTION_RULE, IResourceAccessorKeys.TXT_SUBSTITUTION_RULE_MODIFIED),
	/**
	 * A substitution rule has been deleted
	 */
	SUBSTITUTION_RULE_DELETED(602, LogLevel.STANDARD, LogEventCategory.SYSTEM, ContainerType.SUBSTITUTION_RULE, IResourceAccessorKeys.TXT_SUBSTITUTION_RULE_DELETED),
	/**
	 * A substitution rule has been toggled from off to on
	 */
	SUBSTITUTION_RULE_TURNED_ON(603, LogLevel.STANDARD, LogEventCategory.SYSTEM, ContainerType.SUBSTITUTION_RULE, IResourceAccessorKeys.TXT_SUBSTITUTION_RULE_TURNED_ON),
	/**
	 * A substitution rule has been toggled from on to off
	 */
	SUBSTITUTION_RULE_TURNED_OFF(604, LogLevel.STANDARD, LogEventCategory.SYSTEM, ContainerType.SUBSTITUTION_RULE, IResourceAccessorKeys.TXT_SUBSTITUTION_RULE_TURNED_OFF),
	
	/**
	 * Event notification was sent
	 */
	EVENT_NOTIFICATION_SENT(702, LogLevel.DETAILED, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_EVENT_NOTIFICATION_SENT),
	/**
	 * Event notification could not be sent
	 */
	EVENT_NOTIFICATION_CANNOT_BE_SENT(703, LogLevel.FAILURE, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_EVENT_NOTIFICATION_CANNOT_BE_SENT),
	/**
	 * Offline Form was sent
	 */
	OFFLINE_FORM_SENT(704, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_FORM_SENT),
	/**
	 * Offline Form could not be sent
	 */
	OFFLINE_FORM_CANNOT_BE_SENT(705, LogLevel.FAILURE, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_FORM_CANNOT_BE_SENT),
	/**
	 * Offline Form was received
	 */
	OFFLINE_FORM_RECEIVED(706, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_FORM_RECEIVED),
	/**
	 * Offline Form was received but no matching task was found
	 */
	OFFLINE_FORM_RECEIVED_NO_TASK_ERROR(707, LogLevel.FAILURE, LogEventCategory.HUMAN_INTERACTION, ContainerType.EMAIL, IResourceAccessorKeys.TXT_FORM_RECEIVED_NO_TASK_ERROR),
	/**
	 * Report data have been persisted
	 */
	REPORT_DATA_PERSISTED(800, LogLevel.NONE, LogEventCategory.DATA_FLOW, ContainerType.PROCESS, IResourceAccessorKeys.TXT_REPORT_DATA_PERSISTED),
	/**
	 * Invocation of the rule set started
	 */
	RULESET_INVOCATION_STARTED(900, LogLevel.STANDARD, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_RULESET_INVOCATION_STARTED),
	/**
	 * Rule set invocation completed
	 */
	RULESET_INVOCATION_COMPLETED(901, LogLevel.STANDARD, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_RULESET_INVOCATION_COMPLETED),
	/**
	 * Rule set invocation failed.
	 */
	RULESET_INVOCATION_FAILED(902, LogLevel.FAILURE, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_RULESET_INVOCATION_FAILED),
	/**
	 * An object is about to be asserted to the rule engine.
	 */
	BEFORE_OBJECT_ASSERT(903, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_BEFORE_OBJECT_ASSERT),
	/**
	 * An object has been asserted to the rule engine.
	 */
	AFTER_OBJECT_ASSERT(904, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_AFTER_OBJECT_ASSERT),
	/**
	 * A Definition value has been changed.
	 */
	DEFINITION_VALUE_CHANGED(905, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_DEFINITION_VALUE_CHANGED),
	/**
	 * A rule is about to fire.
	 */
	BEFORE_RULE_FIRED(906, LogLevel.STANDARD, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_BEFORE_RULE_FIRED),
	/**
	 * A rule has been fired.
	 */
	AFTER_RULE_FIRED(907, LogLevel.STANDARD, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_AFTER_RULE_FIRED),
	/**
	 * The condition of a rule has been evaluated.
	 */
	CONDITION_EVALUATED(908, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_CONDITION_EVALUATED),
	/**
	 * An action of a rule has been executed.
	 */
	ACTION_EXECUTED(909, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_ACTION_EXECUTED),
	/**
	 * A decision table has been evaluated.
	 */
	DECISION_TABLE_EVALUATED(910, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_DECISION_TABLE_EVALUATED),
	/**
	 * A new rule network has been created.
	 */
	NETWORK_CREATED(911, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_NETWORK_CREATED),
	/**
	 * An already existing rule network has been reused.
	 */
	NETWORK_REUSED(912, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_NETWORK_REUSED),
	/**
	 * A flow is about to be executed.
	 */
	BEFORE_FLOW_EXECUTION(913, LogLevel.STANDARD, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_BEFORE_FLOW_EXECUTION),
	/**
	 * A flow has been executed.
	 */
	AFTER_FLOW_EXECUTION(914, LogLevel.STANDARD, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_AFTER_FLOW_EXECUTION),
	/**
	 * A flow node is about to be executed.
	 */
	BEFORE_NODE_EXECUTION(915, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_BEFORE_NODE_EXECUTION),
	/**
	 * A flow node has been executed.
	 */
	AFTER_NODE_EXECUTION(916, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_AFTER_NODE_EXECUTION),
	/**
	 * A gateway node has been executed.
	 */
	GATEWAY_NODE_EXECUTED(917, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_GATEWAY_NODE_EXECUTED),
	/**
	 * A task action has been executed.
	 */
	TASK_ACTION_EXECUTED(918, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_TASK_ACTION_EXECUTED),
	/**
	 * An action of a rule is about to be executed.
	 */
	BEFORE_ACTION_EXECUTION(919, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_BEFORE_ACTION_EXECUTION),
	/**
	 * A Rule script is about to be executed.
	 */
	BEFORE_RULESCRIPT_EXECUTION(920, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_BEFORE_RULESCRIPT_EXECUTION),
	/**
	 * A Rule script has been executed.
	 */
	AFTER_RULESCRIPT_EXECUTION(921, LogLevel.DETAILED, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_AFTER_RULESCRIPT_EXECUTION),
	/**
	 * A Rule Entity is going to be invoked.
	 */
	RULEENTITY_INVOCATION_STARTED(922, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_ENTITY_INVOCATION_STARTED),
	/**
	 * A Rule Entity has been invoked.
	 */
	RULEENTITY_INVOCATION_COMPLETED(923, LogLevel.FULL, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_ENTITY_INVOCATION_COMPLETED),
	/**
	 * A Rule Entity invocation failed.
	 */
	RULEENTITY_INVOCATION_FAILED(924, LogLevel.FAILURE, LogEventCategory.RULE_EXECUTION, ContainerType.BUSINESS_RULES, IResourceAccessorKeys.TXT_ENTITY_INVOCATION_FAILED),
	/**
	 * A Rule Entity container has been reloaded. 
	 */	
	RULEENTITY_CONTAINER_RELOADED(925,LogLevel.STANDARD,LogEventCategory.RULE_EXECUTION,ContainerType.BUSINESS_RULES,IResourceAccessorKeys.TXT_ENTITYCONTAINER_RELOADED),
	/**
	 * A Rule Entity assertion has started. 
	 */	
	
	RULEENTITY_ASSERTION_STARTED(926,LogLevel.STANDARD,LogEventCategory.RULE_EXECUTION,ContainerType.BUSINESS_RULES,IResourceAccessorKeys.TXT_ENTITY_ASSERTION_STARTED),
	/**
	 * A Rule Entity assertion has completed. 
	 */		
	RULEENTITY_ASSERTION_COMPLETED(927,LogLevel.STANDARD,LogEventCategory.RULE_EXECUTION,ContainerType.BUSINESS_RULES,IResourceAccessorKeys.TXT_ENTITY_ASSERTION_COMPLETED),
	/**
	 * A decision table has been executed, with details.
	 */
	DECISIONTABLE_EXECUTED_WITH_DETAILS(928,LogLevel.FULL,LogEventCategory.RULE_EXECUTION,ContainerType.BUSINESS_RULES,IResourceAccessorKeys.TXT_DECISIONTABLE_EXECUTED_WITH_DETAILS),

	/**
	 * A Form Instance has been created.
	 */
	FORM_INSTANCE_CREATED(1000, LogLevel.FULL, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_FORM_INSTANCE_CREATED),
	/**
	 * A Form Instance has been processed.
	 */
	FORM_PROCESSED(1001, LogLevel.FULL, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_FORM_PROCESSED),
	
	/**
	 * A Collaboration item has been started.
	 */
	COLLABORATION_STARTED(1050, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_COLLABORATION_STARTED),

	/**
	 * A Collaboration item has been canceled.
	 */
	COLLABORATION_CANCELED(1051, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_COLLABORATION_CANCELED),
	
	/**
	 * A Collaboration item has been closed.
	 */
	COLLABORATION_CLOSED(1052, LogLevel.STANDARD, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_COLLABORATION_CLOSED),

	/**
	 * An OAuth trust event, recorded at DETAILED level against a task.
	 */
	OAUTH_TRUST(1053, LogLevel.DETAILED, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_OAUTH_TRUST),

	/**
	 * An OAuth token was rejected. This is recorded at DETAILED level against a task, even though
	 * it is not marked FAILURE.
	 */
	OAUTH_TOKEN_REJECTED(1054, LogLevel.DETAILED, LogEventCategory.HUMAN_INTERACTION, ContainerType.TASK, IResourceAccessorKeys.TXT_OAUTH_TOKEN_REJECTED),

	/**
	 * Identity has changed
	 */
	IDENTITY_CHANGED(1100, LogLevel.DETAILED, LogEventCategory.SYSTEM, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.TXT_IDENTITY_CHANGED),
	/** The global business log level has changed. */
	GLOBAL_BUSINESS_LOG_LEVEL_CHANGED(1200, LogLevel.NONE, LogEventCategory.SYSTEM, ContainerType.NOT_APPLICABLE, IResourceAccessorKeys.TXT_GLOBAL_BUSINESS_LOG_LEVEL_CHANGED);


	/**
	 * The logging location is used only to record the exception for unknown ids in
	 * resolveLogEvent.
	 */
	private static Location LOCATION = Location.getLocation(LogEvent.class); 

	/**
	 * This is the numeric event id. Ids are grouped in hundreds by area, such as 2xx for process
	 * control flow, 3xx for tasks and 9xx for rule execution. Each id must be unique across the
	 * enum.
	 */
	private final int logEvent;
	private final LogLevel logLevel;
	private final String text;
	private final LogEventCategory category;
	private final ContainerType containerType;
	
	/**
	 * The argument order is id, level, category, container type, then resource key, which differs
	 * from the field declaration order. Keep this order when adding constants.
	 */
	private LogEvent(int logEvent, LogLevel logLevel, LogEventCategory category, ContainerType containerType, String text) {
		this.logEvent = logEvent;
		this.logLevel = logLevel;
		this.text = text;
		this.category = category;
		this.containerType = containerType;
	}

	/**
	 * This returns the numeric id that getlogEvent(int) accepts. The id is the stable value to
	 * persist, while name() and ordinal() may change.
	 */
	public int getlogEvent() {
		return logEvent;
	}

	/**
	 * The stored text is a resource key, not display text, and it is resolved for the given locale
	 * on every call. Some keys do not follow the constant name, for example OFFLINE_FORM_SENT uses
	 * the FORM_SENT key and PROCESS_INSTANCE_ESCALATED uses a TXT_ prefix. Renaming a constant
	 * therefore must not change its key.
	 */
	public String getEventName(Locale locale) {
		BLResourceAccessor accessor = BLResourceAccessor.getInstance();
		return accessor.getMessageText(locale, text);
	}
	
	public LogEventCategory getLogEventCategory() {
		return category;
	}
	
	/**
	 * This is the kind of container the event is recorded against. NOT_APPLICABLE is used for
	 * events with no owning process or task, such as CORRELATION_MESSAGE_NO_MATCH and
	 * IDENTITY_CHANGED.
	 */
	public ContainerType getContainerType() {
		return containerType;
	}
	
	/**
	 * Maps a stored numeric id back to its constant. The switch must agree with the constructor
	 * arguments, because a case returning a constant with a different id would silently win over
	 * the scan. For example, 231 returns DATA_OBJECT_UPDATED here, and that constant is declared
	 * with id 231 even though it is listed after DATA_OBJECT_DELETED (233). Declaration order and
	 * id order are independent, so nothing may rely on ordinal() matching the id.
	 */
	public static LogEvent getlogEvent(int logEvent) {
		switch (logEvent) {
			case 100: return MESSAGE_RECEIVED;
			case 101: return MESSAGE_CORRELATED;
			case 102: return MESSAGE_NOT_CORRELATED;
			case 150: return CORRELATION_MESSAGE_RECEIVED;
			case 151: return CORRELATION_MESSAGE_CONSUMED;
			case 152: return CORRELATION_MESSAGE_NO_MATCH;
			case 153: return CORRELATION_MESSAGE_MULTI_MATCH_ERROR;
			case 200: return PROCESS_INSTANCE_CREATED;
			case 201: return PROCESS_INSTANCE_COMPLETED;				
			case 202: return PROCESS_INSTANCE_FAILED;				
			case 203: return PROCESS_INSTANCE_FROZEN;
			case 204: return PROCESS_INSTANCE_IN_PROGRESS;
			case 205: return PROCESS_INSTANCE_ESCALATED;					
			case 206: return PROCESS_INSTANCE_UPDATED;				
			case 207: return PROCESS_INSTANCE_CANCELLED;					
			case 210: return PROCESS_STEP_ACTIVATED;				
			case 211: return PROCESS_STEP_FAILED;				
			case 212: return PROCESS_STEP_COMPLETED;				
			case 220: return EVENT_START_TRIGGERED;			
			case 221: return EVENT_END_TRIGGERED;
			case 222: return EVENT_MESSAGE_TRIGGERED;
			case 223: return EVENT_TIMER;
			case 230: return DATA_OBJECT_CREATED;
			case 231: return DATA_OBJECT_UPDATED;						
			case 232: return DATA_OBJECT_EDITED;						
			case 233: return DATA_OBJECT_DELETED;						
			case 300: return TASK_CREATED;
			case 301: return TASK_CLAIMED;
			case 302: return TASK_REVOKED;
			case 303: return TASK_DELEGATED;
			case 304: return TASK_NOMINATED;
			case 305: return TASK_ESCALATED;					
			case 306: return TASK_COMPLETED;					
			case 307: return TASK_CLAIMED_AS_SUBSTITUTE;
			case 331: return NOTIFICATION_EMAIL_SENT;					
			case 332: return NOTIFICATION_EMAIL_ERROR;					
			case 340: return TASK_DATA_OBJECT_CREATED;					
			case 341: return TASK_DATA_OBJECT_UPDATED;					
			case 400: return CONTEXT_CREATED;
			case 401: return CONTEXT_ITEM_ADDED;
			case 402: return CONTEXT_ITEM_DELETED;
			case 403: return CONTEXT_ITEM_MODIFIED;
			case 404: return CONTEXT_ITEM_ACTION_EXECUTED; 
			case 500: return APP_LAUNCHED;
			case 501: return APP_RESULT;
			case 600: return SUBSTITUTION_RULE_CREATED;
			case 601: return SUBSTITUTION_RULE_MODIFIED;
			case 602: return SUBSTITUTION_RULE_DELETED;
			case 603: return SUBSTITUTION_RULE_TURNED_ON;
			case 604: return SUBSTITUTION_RULE_TURNED_OFF;
			case 702: return EVENT_NOTIFICATION_SENT;
			case 703: return EVENT_NOTIFICATION_CANNOT_BE_SENT;
			case 704: return OFFLINE_FORM_SENT;
			case 705: return OFFLINE_FORM_CANNOT_BE_SENT;
			case 706: return OFFLINE_FORM_RECEIVED;
			case 707: return OFFLINE_FORM_RECEIVED_NO_TASK_ERROR;
			case 800: return REPORT_DATA_PERSISTED;
			case 901: return RULESET_INVOCATION_COMPLETED;				
			case 902: return RULESET_INVOCATION_FAILED;				
			case 903: return BEFORE_OBJECT_ASSERT;				
			case 904: return AFTER_OBJECT_ASSERT;			
			case 905: return DEFINITION_VALUE_CHANGED;			
			case 906: return BEFORE_RULE_FIRED;					
			case 907: return AFTER_RULE_FIRED;			
			case 908: return CONDITION_EVALUATED;		
			case 909: return ACTION_EXECUTED;
			case 910: return DECISION_TABLE_EVALUATED;				
			case 911: return NETWORK_CREATED;			
			case 912: return NETWORK_REUSED;
			case 913: return BEFORE_FLOW_EXECUTION;
			case 914: return AFTER_FLOW_EXECUTION;			
			case 915: return BEFORE_NODE_EXECUTION;			
			case 916: return AFTER_NODE_EXECUTION;				
			case 917: return GATEWAY_NODE_EXECUTED;				
			case 918: return TASK_ACTION_EXECUTED;			
			case 919: return BEFORE_ACTION_EXECUTION;			
			case 920: return BEFORE_RULESCRIPT_EXECUTION;			
			case 921: return AFTER_RULESCRIPT_EXECUTION;
			case 1000: return FORM_INSTANCE_CREATED;
			case 1001: return FORM_PROCESSED;
			case 1050: return COLLABORATION_STARTED;
			case 1051: return COLLABORATION_CANCELED;
			case 1052: return COLLABORATION_CLOSED;
			case 1053: return OAUTH_TRUST;
			case 1054: return OAUTH_TOKEN_REJECTED;
			case 1100: return IDENTITY_CHANGED;
			case 1200: return GLOBAL_BUSINESS_LOG_LEVEL_CHANGED;
			default:
				// Ids with no case above are found by scanning all constants. That covers 150-154
				// style gaps such as 154, 308-311, 900 and 922-928, which are declared but have no
				// case of their own. Any id not declared at all ends in an
				// IllegalArgumentException. A new constant therefore resolves without a new case,
				// only more slowly.
				return resolveLogEvent(logEvent);
		}
	}
	
	/**
	 * This scans values() in declaration order and returns the first constant whose id matches.
	 * Ids must stay unique, because a duplicate would make the later constant unreachable from
	 * both this scan and any case that points to the earlier one. A new array is allocated on each
	 * call, so this path costs more than a switch case.
	 */
	private static LogEvent resolveLogEvent(int logEvent) {
		LogEvent result = null;
		LogEvent[] logEventArray = LogEvent.values();
		for (int i = 0; i < logEventArray.length; i++) {
			LogEvent iLogEvent = logEventArray[i];
			if (logEvent == iLogEvent.getlogEvent()) {
				result = iLogEvent;
				break;
			}
		}
		// An unknown id is logged through LOCATION as a throwing event before it propagates.
		// Callers get an exception, never null, for an id that no constant declares.
		if (result == null) {
			IllegalArgumentException e = new IllegalArgumentException("Illegal logEvent: " + logEvent);
			LOCATION.throwing(e);		 
			throw e;
		}
		
		return result;
	}
	
	/**
	 * This is the log level assigned to this event. Several events are declared with NONE, for
	 * example DATA_OBJECT_DELETED, DATA_OBJECT_EDITED, REPORT_DATA_PERSISTED and
	 * GLOBAL_BUSINESS_LOG_LEVEL_CHANGED.
	 */
	public LogLevel getLogLevel(){
		return this.logLevel;
	}

}
