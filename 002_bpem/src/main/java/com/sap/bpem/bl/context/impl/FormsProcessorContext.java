/*
 * Holds the log entry context for a form processing event on a task: task and form session ids as
 * raw bytes, external and internal processor lists, the actual processor, the form MIME type, and
 * a message key with parameters. As an ILogEntryCallback it attaches itself to a log entry in
 * enrich. Title and description are the same text, resolved from logMessageKey and
 * logMessageParameters by the BLResourceAccessor singleton. equals and hashCode cover all eight
 * fields.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryCallback;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.FormSessionId;
import com.sap.glx.util.id.flavor.TaskInstanceId;

import java.util.Arrays;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FormsProcessorContext extends LogEntryContext implements ILogEntryCallback<TaskInstanceId>
{
	/**
	 * Message keys sharing one prefix; any of them can be stored as logMessageKey.
	 */
	public static final String FORM_CREATED = "com.sap.bpem.resource.FormsProcessorContext.FORM_CREATED";

	public static final String FORM_PROCESSING_ERROR = "com.sap.bpem.resource.FormsProcessorContext.FORM_PROCESSING_ERROR";

	public static final String FORM_PROCESSED = "com.sap.bpem.resource.FormsProcessorContext.FORM_PROCESSED";

	public static final String FORM_NOT_PROCESSED_EXPIRED = "com.sap.bpem.resource.FormsProcessorContext.FORM_NOT_PROCESSED_EXPIRED";

	public static final String FORM_NOT_PROCESSED_ALREADY_COMPLETED = "com.sap.bpem.resource.FormsProcessorContext.FORM_NOT_PROCESSED_ALREADY_COMPLETED";

	public static final String FORM_NOT_PROCESSED_UNKNOWN_SESSION = "com.sap.bpem.resource.FormsProcessorContext.FORM_NOT_PROCESSED_UNKNOWN_SESSION";

	/**
	 * Byte form of a UID, as produced by toBytes in the full constructor; equals compares it
	 * element by element.
	 */
	private byte[] taskInstanceId;

	private byte[] formSessionId;

	private String[] externalProcessors;

	private String[] internalProcessors;

	private String actualProcessor;

	private String formMimeType;

	private String logMessageKey;

	private String[] logMessageParameters;

	public FormsProcessorContext()
	{

	}

	/**
	 * Both UIDs are converted with toBytes, so a null for either throws NullPointerException; the
	 * string arrays are stored as given, not copied.
	 */
	public FormsProcessorContext(UID<TaskInstanceId> taskInstanceId_, UID<FormSessionId> formSessionId_,
			String[] externalProcessors_, String[] internalProcessors_, final String actualProcessor_,
			String formMimeType_, String messageKey_, final String[] logMessageParameters_)
	{
		this.taskInstanceId = taskInstanceId_.toBytes();
		this.formSessionId = formSessionId_.toBytes();
		this.externalProcessors = externalProcessors_;
		this.internalProcessors = internalProcessors_;
		this.actualProcessor = actualProcessor_;
		this.formMimeType = formMimeType_;
		this.logMessageKey = messageKey_;
		this.logMessageParameters = logMessageParameters_;
	}

	public byte[] getFormSessionId()
	{
		return formSessionId;
	}

	public void setFormSessionId(byte[] formSessionId)
	{
		this.formSessionId = formSessionId;
	}

	public String getLogMessageKey()
	{
		return logMessageKey;
	}

	public void setLogMessageKey(String logMessageKey)
	{
		this.logMessageKey = logMessageKey;
	}

	public String[] getLogMessageParameters()
	{
		return logMessageParameters;
	}

	public void setLogMessageParameters(String[] logMessageParameters)
	{
		this.logMessageParameters = logMessageParameters;
	}

	public void enrich(final ILogEntry<TaskInstanceId> logEntry)
	{
		// Sets this object as the entry's context; nothing else on the entry is changed here.
		logEntry.setLogEntryContext(this);
	}

	public byte[] getTaskInstanceId()
	{
		return taskInstanceId;
	}

	public void setTaskInstanceId(byte[] taskInstanceId)
	{
		this.taskInstanceId = taskInstanceId;
	}

	public String[] getExternalProcessors()
	{
		return externalProcessors;
	}

	public void setExternalProcessors(String[] externalProcessors)
	{
		this.externalProcessors = externalProcessors;
	}

	public String[] getInternalProcessors()
	{
		return internalProcessors;
	}

	public void setInternalProcessors(String[] internalProcessors)
	{
		this.internalProcessors = internalProcessors;
	}

	public String getFormMimeType()
	{
		return formMimeType;
	}

	public void setFormMimeType(String formMimeType)
	{
		this.formMimeType = formMimeType;
	}

	@Override
	public String getDescription(final Locale locale)
	{
		// Resolves logMessageKey with logMessageParameters as arguments; getTitle returns the
		// identical text.
		final String message =
				BLResourceAccessor.getInstance().getMessageText(locale, logMessageKey, logMessageParameters);

		return message;
	}

	@Override
	public String getTitle(final Locale locale)
	{
		// Same key and parameters as getDescription, so title and description never differ.
		final String message =
				BLResourceAccessor.getInstance().getMessageText(locale, logMessageKey, logMessageParameters);

		return message;
	}

	@Override
	public boolean equals(Object obj)
	{

		if (this == obj)
		{
			return true;
		}

		if (obj == null)
		{
			return false;
		}

		if (!(obj instanceof FormsProcessorContext))
		{
			return false;
		}

		FormsProcessorContext context = (FormsProcessorContext) obj;

		// Each field check returns false on the first mismatch, and nulls are handled so that two
		// nulls count as equal.
		if (this.formMimeType == null ? context.formMimeType != null : !this.formMimeType.equals(context.formMimeType))
		{
			return false;
		}

		// Arrays.deepEquals treats two null arrays as equal and compares String elements with
		// equals, in order.
		if (!Arrays.deepEquals(this.getExternalProcessors(), context.getExternalProcessors()))
		{
			return false;
		}

		if (!Arrays.deepEquals(this.getInternalProcessors(), context.getInternalProcessors()))
		{
			return false;
		}

		if (this.actualProcessor == null)
		{
			if (context.actualProcessor != null)
			{
				return false;
			}
		}
		else
		{
			if (!this.actualProcessor.equals(context.actualProcessor))
			{
				return false;
			}
		}

		// Byte arrays need a content comparison, because equals on arrays compares identity only.
		if (!this.compareByteArrays(this.getTaskInstanceId(), context.getTaskInstanceId()))
		{
			return false;
		}

		if (!this.compareByteArrays(this.getFormSessionId(), context.getFormSessionId()))
		{
			return false;
		}

		if (this.logMessageKey == null ? context.getLogMessageKey() != null : !this.logMessageKey.equals(context.getLogMessageKey()))
		{
			return false;
		}

		if (!Arrays.deepEquals(this.getLogMessageParameters(), context.getLogMessageParameters()))
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 33;
		// Starts from 0 and folds in the same eight fields equals checks; Arrays.hashCode matches
		// the element-wise comparisons, so equal contexts hash alike.
		int result = 0;
		result = prime * result + (taskInstanceId == null ? 0 : Arrays.hashCode(taskInstanceId));
		result = prime * result + (formSessionId == null ? 0 : Arrays.hashCode(formSessionId));
		result = prime * result + (internalProcessors == null ? 0 : Arrays.hashCode(internalProcessors));
		result = prime * result + (externalProcessors == null ? 0 : Arrays.hashCode(externalProcessors));
		result = prime * result + (actualProcessor == null ? 0 : actualProcessor.hashCode());
		result = prime * result + (formMimeType == null ? 0 : formMimeType.hashCode());
		result = prime * result + (logMessageKey == null ? 0 : logMessageKey.hashCode());
		result = prime * result + (logMessageParameters == null ? 0 : Arrays.hashCode(logMessageParameters));

		return result;
	}

	@Override
	public String toString()
	{

		// Omits logMessageKey and logMessageParameters; ids are printed as byte lists such as [1,
		// 2].
		return this.getClass().getName() + "[Business log context for taskID: " + Arrays.toString(taskInstanceId)
				+ ", Form Mime Type =" + formMimeType + ", external user list: " + Arrays.toString(externalProcessors)
				+ " internal users:" + Arrays.toString(internalProcessors) + ", formSessionId: "
				+ Arrays.toString(formSessionId) + ", actualProcessor: " + this.actualProcessor + "]";
	}

	/**
	 * Null-safe content comparison: two nulls match, a single null does not, lengths must agree,
	 * then the bytes are compared in order. Example: {1,2} against {1,3} fails at index 1.
	 */
	private boolean compareByteArrays(final byte[] src, final byte[] dest)
	{
		if (src == null && dest == null)
		{
			return true;
		}
		if (src == null || dest == null)
		{
			return false;
		}

		if (src.length != dest.length)
		{
			return false;
		}

		for (int i = 0; i < src.length; i++)
		{
			if (src[i] != dest[i])
				return false;
		}
		return true;
	}

	public String getActualProcessor()
	{
		return actualProcessor;
	}

	public void setActualProcessor(final String actualProcessor)
	{
		this.actualProcessor = actualProcessor;
	}
}
