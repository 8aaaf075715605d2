/*
 * Holds the details of one sent or received mail as a log entry context: sender, recipients,
 * subject, text, send time, attachment ids and the byte forms of the task instance, form session
 * and email ids. One constructor fills it from the task side and the other from the email side.
 * The no-argument constructor and the setters let JAXB rebuild it. Title and description come from
 * one lookup of messageKey with messageParameters in the shared resource accessor. Equality and
 * hashing cover every stored field and ignore element order in the three string arrays, so
 * recipient order does not matter.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.EmailId;
import com.sap.glx.util.id.flavor.FormSessionId;
import com.sap.glx.util.id.flavor.TaskInstanceId;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MailLogEntryContext extends LogEntryContext {
	/**
	 * Resource keys naming mail log texts. None is read inside this class, which only uses
	 * whatever messageKey it is given.
	 */
	public static final String TXT_MAIL_OPERATION_SENT =
			"com.sap.bpem.resource.MailLogEntryContext.OPERATION_SENT";
	public static final String TXT_MAIL_OPERATION_RECEIVED =
			"com.sap.bpem.resource.MailLogEntryContext.OPERATION_RECEIVED";
	public static final String TXT_MAIL_MSG_EMAIL_LOGGING =
			"com.sap.bpem.resource.MailLogEntryContext.MSG_EMAIL_LOGGING";
	public static final String TXT_MAIL_MSG_ACCOUNT_USERNAME =
			"com.sap.bpem.resource.MailLogEntryContext.MSG_ACCOUNT_USERNAME";
	public static final String TXT_MAIL_MSG_MAILBOX_FOLDER =
			"com.sap.bpem.resource.MailLogEntryContext.MSG_MAILBOX_FOLDER";
	public static final String TXT_NOTIFICATION_SENT =
			"com.sap.bpem.resource.MailLogEntryContext.NOTIFICATION_SENT";
	public static final String TXT_NOTIFICATION_NOT_SENT =
			"com.sap.bpem.resource.MailLogEntryContext.NOTIFICATION_NOT_SENT";
	public static final String TXT_FORM_SENT =
			"com.sap.bpem.resource.MailLogEntryContext.FORM_SENT";
	public static final String TXT_FORM_NOT_SENT =
			"com.sap.bpem.resource.MailLogEntryContext.FORM_NOT_SENT";
	public static final String TXT_FORM_RECEIVED =
			"com.sap.bpem.resource.MailLogEntryContext.FORM_RECEIVED";
	public static final String TXT_FORM_RECEIVED_WITH_ERROR =
			"com.sap.bpem.resource.MailLogEntryContext.FORM_RECEIVED_WITH_ERROR";
	public static final String TXT_FORM_RECEIVED_NO_TASK_ERROR =
			"com.sap.bpem.resource.MailLogEntryContext.FORM_RECEIVED_NO_TASK_ERROR";

	/**
	 * Ids are kept as raw bytes rather than UID objects. A null UID passed to a constructor stays
	 * null here.
	 */
	private byte[] emailId;
	private byte[] taskInstanceId;
	private byte[] formSessionId;
	private String mailSender;
	private String[] mailRecipients;
	private String mailSubject;
	private String mailText;
	/**
	 * Send time as a long. equals compares it exactly, and hashCode goes through a Timestamp built
	 * from it.
	 */
	private long sendTime;
	private String[] idsForTheAttachmentsTable;
	/**
	 * Resource key looked up for both title and description; messageParameters are passed along
	 * with it.
	 */
	private String messageKey;
	private String[] messageParameters;

	/**
	 * Task-side constructor: sets taskInstanceId and formSessionId and leaves emailId null.
	 */
	public MailLogEntryContext(
			UID<TaskInstanceId> taskInstanceId,
			UID<FormSessionId> formSessionId,
			String mailSender,
			String[] mailRecipients,
			String mailSubject,
			String mailText,
			long sendTime,
			String[] idsForTheAttachmentsTable,
			String messageKey,
			String[] messageParameters) {
		this.taskInstanceId = taskInstanceId == null ? null : taskInstanceId.toBytes();
		this.formSessionId = formSessionId == null ? null : formSessionId.toBytes();
		this.mailSender = mailSender;
		this.mailRecipients = mailRecipients;
		this.mailSubject = mailSubject;
		this.mailText = mailText;
		this.sendTime = sendTime;
		this.idsForTheAttachmentsTable = idsForTheAttachmentsTable;
		this.messageKey = messageKey;
		this.messageParameters = messageParameters;
	}
	/**
	 * Email-side constructor: sets emailId and formSessionId and leaves taskInstanceId null.
	 * Arrays are stored by reference, so later changes by the caller show through.
	 */
	public MailLogEntryContext(
			UID<FormSessionId> formSessionId,
			String mailSender,
			String[] mailRecipients,
			String mailSubject,
			String mailText,
			long sendTime,
			String[] idsForTheAttachmentsTable,
			String messageKey,
			String[] messageParameters,
			UID<EmailId> emailId) {
		this.emailId = emailId == null ? null : emailId.toBytes();
		this.formSessionId = formSessionId == null ? null : formSessionId.toBytes();
		this.mailSender = mailSender;
		this.mailRecipients = mailRecipients;
		this.mailSubject = mailSubject;
		this.mailText = mailText;
		this.sendTime = sendTime;
		this.idsForTheAttachmentsTable = idsForTheAttachmentsTable;
		this.messageKey = messageKey;
		this.messageParameters = messageParameters;
	}
	public byte[] getEmailId() {
		return emailId;
	}
	public void setEmailId(final byte[] emailId) {
		this.emailId = emailId;
	}
	/**
	 * No-argument constructor for JAXB; every field starts as null or zero.
	 */
	public MailLogEntryContext() {}

	@Override
	public String getDescription(Locale locale) {
		// Same lookup as getTitle, so a mail entry's title and description read the same.
		String message = BLResourceAccessor.getInstance()
			.getMessageText(locale, messageKey, messageParameters);
		return message;
	}

	@Override
	public String getTitle(Locale locale) {
		String message = BLResourceAccessor.getInstance()
			.getMessageText(locale, messageKey, messageParameters);
		return message;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MailLogEntryContext)) {
			return false;
		}
		// Fields are compared one by one: strings with null-safe equals, byte ids by content, and
		// the string arrays ignoring order. The first difference returns false.
		MailLogEntryContext other = (MailLogEntryContext) obj;
		if (!areObjectsEqual(getMailSender(), other.getMailSender())) {
			return false;
		}
		if (!areArraysEqual(getMailRecipients(), other.getMailRecipients())) {
			return false;
		}
		if (!areObjectsEqual(getMailSubject(), other.getMailSubject())) {
			return false;
		}
		if (!areObjectsEqual(getMailText(), other.getMailText())) {
			return false;
		}
		if (!areObjectsEqual(getMessageKey(), other.getMessageKey())) {
			return false;
		}
		if (!areArraysEqual(getMessageParameters(), other.getMessageParameters())) {
			return false;
		}
		if (!Arrays.equals(getTaskInstanceId(), other.getTaskInstanceId())) {
			return false;
		}
		if (!Arrays.equals(getEmailId(), other.getEmailId())) {
			return false;
		}
		if (!Arrays.equals(getFormSessionId(), other.getFormSessionId())) {
			return false;
		}
		if (getSendTime() != other.getSendTime()) {
			return false;
		}
		if (!areArraysEqual(getIdsForTheAttachmentsTable(), other.getIdsForTheAttachmentsTable())) {
			return false;
		}
		return true;
	}
	/**
	 * Null matches only null; otherwise first.equals decides.
	 */
	private boolean areObjectsEqual(final Object first, final Object second){
		if (first == null) {
			if (second != null) {
				return false;
			}
		} else if(!first.equals(second)){
			return false;
		}
		return true;
	}
	// Compares the arrays independent of element order
	private boolean areArraysEqual(final Object[] firstArray, final Object[] secondArray){
		if(firstArray == null){
			if(secondArray != null){
				return false;
			}
		} else {
			if(secondArray == null){
				return false;
			} else {
				// Both arrays are cloned before sorting so the stored fields keep their order. For
				// example, {"b","a"} and {"a","b"} both sort to {"a","b"} and count as equal,
				// while {"a","a"} and {"a"} do not.
				Object[] sortedFirstArray = firstArray.clone();
				Object[] sorterdSecondArray = secondArray.clone();

				// Arrays.sort uses natural ordering, so elements must be non-null and mutually
				// comparable.
				Arrays.sort(sortedFirstArray);
				Arrays.sort(sorterdSecondArray);
				if(!Arrays.equals(sortedFirstArray, sorterdSecondArray)){
					return false;
				}
			}
		}
		return true;
	}
	public byte[] getTaskInstanceId() {
		return taskInstanceId;
	}
	public void setTaskInstanceId(byte[] taskInstanceId) {
		this.taskInstanceId = taskInstanceId;
	}
	public byte[] getFormSessionId() {
		return formSessionId;
	}
	public void setFormSessionId(byte[] formSessionId) {
		this.formSessionId = formSessionId;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public String getMessageKey() {
		return messageKey;
	}
	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}
	public String[] getMessageParameters() {
		return messageParameters;
	}
	public void setMessageParameters(String[] messageParameters) {
		this.messageParameters = messageParameters;
	}

	/**
	 * Sums the field hashes. Null fields add 0. Arrays are hashed by content, the string arrays
	 * independent of element order, as equals compares them.
	 */
	@Override
	public int hashCode(){
		int result = mailSender == null ? 0 : mailSender.hashCode();
		result += arrayHashCode(mailRecipients);
		result += mailSubject == null ? 0 : mailSubject.hashCode();
		result += mailText == null ? 0 : mailText.hashCode();
		// The Timestamp hash depends only on the millisecond value, so equal send times give equal
		// contributions.
		result += new Timestamp(sendTime).hashCode();
		result += arrayHashCode(idsForTheAttachmentsTable);
		result += messageKey == null ? 0 : messageKey.hashCode();
		result += arrayHashCode(messageParameters);
		// Arrays.hashCode gives 0 for a null array, matching Arrays.equals, which treats two nulls
		// as equal.
		result += Arrays.hashCode(taskInstanceId);
		result += Arrays.hashCode(emailId);
		result += Arrays.hashCode(formSessionId);
		return result;
	}
	// Sums the element hashes, so the result does not depend on element order
	private int arrayHashCode(final Object[] array){
		int result = 0;
		if (array != null) {
			// Example: {"a","b"} and {"b","a"} both give "a".hashCode() plus "b".hashCode(),
			// matching the order-free equals. The sum wraps silently on int overflow.
			for (Object element : array) {
				result += element == null ? 0 : element.hashCode();
			}
		}
		return result;
	}
	public String getMailSender() {
		return mailSender;
	}
	public void setMailSender(String mailSender) {
		this.mailSender = mailSender;
	}
	public String[] getMailRecipients() {
		return mailRecipients;
	}
	public void setMailRecipients(String[] mailRecipients) {
		this.mailRecipients = mailRecipients;
	}
	public String getMailSubject() {
		return mailSubject;
	}
	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
	public String getMailText() {
		return mailText;
	}
	public void setMailText(String mailText) {
		this.mailText = mailText;
	}
	public String[] getIdsForTheAttachmentsTable() {
		return idsForTheAttachmentsTable;
	}
	public void setIdsForTheAttachmentsTable(String[] idsForTheAttachmentsTable) {
		this.idsForTheAttachmentsTable = idsForTheAttachmentsTable;
	}
}
