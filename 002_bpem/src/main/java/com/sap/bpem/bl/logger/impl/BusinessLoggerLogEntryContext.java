/*
 * Stores the old and new global log level values and, when used as a callback, attaches itself to
 * a log entry as that entry's context. The entry then records a level change whose title and
 * description are localized text naming both levels.
 */
package com.sap.bpem.bl.logger.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryCallback;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.LogLevel;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.glx.util.id.flavor.BLTransactionId;

import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * BusinessLoggerLogEntryContext is the container to store a Change the Audit
 * Log Level
 */

@XmlRootElement
public class BusinessLoggerLogEntryContext
        extends LogEntryContext
        implements ILogEntryCallback<BLTransactionId>
{
    /**
     * Held as ints that LogLevel.valueOf turns back into levels only when text is built; both are
     * 0 when the object comes from the no-argument constructor.
     */
    private int oldLogLevel;
    private int newLogLevel;

    public static final String GlOBAL_BUSINESS_LOG_LEVEL_CHANGED_DESC = "com.sap.bpem.resource.BusinessLoggerLogEntryContext.GLOBAL_BUSINESS_LOG_LEVEL_CHANGED";

    public BusinessLoggerLogEntryContext()
    {
        // for JAXB
    }

    public BusinessLoggerLogEntryContext(int oldLogLevel, int newLogLevel)
    {
        this.oldLogLevel = oldLogLevel;
        this.newLogLevel = newLogLevel;
    }

    public int getOldLogLevel()
    {
        return oldLogLevel;
    }

    public void setOldLogLevel(int oldLogLevel)
    {
        this.oldLogLevel = oldLogLevel;
    }

    public int getNewLogLevel()
    {
        return newLogLevel;
    }

    public void setNewLogLevel(int newLogLevel)
    {
        this.newLogLevel = newLogLevel;
    }

    /**
     * Resolves both ints through LogLevel.valueOf, gets each level's name for the locale and fills
     * the two names into the resource message, old level first, then new.
     */
    @Override
    public String getDescription(Locale locale)
    {
        LogLevel oldLogLevel = LogLevel.valueOf(this.oldLogLevel);
        LogLevel newLogLevel = LogLevel.valueOf(this.newLogLevel);

        String oldLoglevelText = oldLogLevel.getLogLevelName(locale);
        String newLoglevelText = newLogLevel.getLogLevelName(locale);

        return BLResourceAccessor.getInstance().getMessageText(locale,
                GlOBAL_BUSINESS_LOG_LEVEL_CHANGED_DESC,
                oldLoglevelText,
                newLoglevelText);
    }

    /**
     * The title is the same text as the description.
     */
    @Override
    public String getTitle(Locale locale)
    {
        return getDescription(locale);
    }

    /**
     * Only sets the context; the entry's other fields, which createLogEntry sets before the
     * callback runs, are left as they are.
     */
    public void enrich(ILogEntry<BLTransactionId> logEntry)
    {
        logEntry.setLogEntryContext(this);
    }
}
