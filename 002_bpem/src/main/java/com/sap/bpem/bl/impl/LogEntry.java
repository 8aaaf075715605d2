/*
 * Keeps an optional context object for a log entry and loads it lazily from the database. When
 * only the context class name is known (set through setContextClassName), each getLogEntryContext
 * variant reads the serialized bytes with LogEntryDBManager.readLogEntryContext, unmarshals them
 * with LogEntrySerializer and caches the result through setLogEntryContext, which also records the
 * class name. The variants differ in how the target class is found: the thread context class
 * loader, an explicit Class, or a caller-supplied loader. The raw bytes are cached separately from
 * the decoded context. Equality and hashing use only the container ID, log entry ID and log event.
 */
package com.sap.bpem.bl.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.BLQueryException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.LogContextSerializationException;
import com.sap.bpem.bl.persistence.LogEntryDBManager;
import com.sap.bpem.bl.serialization.LogEntrySerializer;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.io.ByteArrayInputStream;
import java.util.Date;

/**
 * LogEntry implements the interface ILogEntry and can be used as base class to create own log entries.
 */
public class LogEntry<ContainerType extends Flavor> extends BaseLogEntry<ContainerType> implements ILogEntry<ContainerType> {

  /** An optional context may be defined for a log entry */
  private LogEntryContext logEntryContext = null;

  /** Class name of the context; when reading from the database only this is set and the context is loaded lazily */
  private String contextClassName = null;

  /** The serialized context as read from the database */
  private byte[] logEntryContextAsByteArray = null;

  public LogEntry(final UID<LogEntryID> logEntryID) {
    super(logEntryID);
  }

  /**
   * The timestamp must not be null; the base class rejects null with IllegalArgumentException.
   */
  public LogEntry(final UID<LogEntryID> logEntryID, final Date timestamp) {
    super(logEntryID, timestamp);
  }

  @Override
  public <T extends LogEntryContext> T getLogEntryContext() throws LogContextSerializationException {
    T result = null;
    if (this.logEntryContext != null) {
      // A cached context is returned as is, and the cast to T is unchecked, so a mismatch with the
      // caller's expected type surfaces at the caller.
      result = (T) this.logEntryContext;
    } else if (this.contextClassName != null) {
      try {
        // The database is read on every call until a decoded context is cached; the byte cache
        // logEntryContextAsByteArray is neither consulted nor filled here.
        final byte[] binContext = LogEntryDBManager.readLogEntryContext(getLogEntryID());
        // No stored bytes means no context: null is returned and nothing is cached, so the next
        // call queries again.
        if (binContext == null) {
          return result;
        }
        // The class is resolved by name through the calling thread's context class loader, so the
        // result depends on which loader that thread carries.
        final Class<T> cls = (Class<T>) Thread.currentThread().getContextClassLoader().loadClass(this.contextClassName);
        final T context = LogEntrySerializer.getInstance().unmarshal(new ByteArrayInputStream(binContext), cls);
        setLogEntryContext(context);
        return context;
      } catch (final IllegalParameterException e) {
        throw new LogContextSerializationException(e);
      } catch (final BLQueryException e) {
        throw new LogContextSerializationException(e);
      } catch (final ClassNotFoundException e) {
        throw new LogContextSerializationException(e);
      } catch (final ClassCastException e) {
        throw new LogContextSerializationException(e);
      }
    }
    // Reached with null when neither a context nor a class name is set.
    return result;
  }

  @Override
  public <T extends LogEntryContext> T getLogEntryContext(final Class<T> contextClass) throws LogContextSerializationException {

    if (contextClass == null) { throw new IllegalArgumentException("Class must not be null"); }

    T result = null;
    // Reloads when nothing is cached or the cached class name differs from the requested one.
    // Because names are compared rather than Class objects, a same-named class from another loader
    // counts as a match. This path does not check contextClassName, so it reads the database even
    // after the context was cleared.
    if ((this.logEntryContext == null) || !this.logEntryContext.getClass().getName().equals(contextClass.getName())) {
      try {
        final byte[] binContext = LogEntryDBManager.readLogEntryContext(getLogEntryID());
        if (binContext == null) {
          return result;
        }
        final T context = LogEntrySerializer.getInstance().unmarshal(new ByteArrayInputStream(binContext), contextClass);
        // The decoded context replaces any cached one of another class, so a later call without
        // arguments returns this instance.
        setLogEntryContext(context);
        return context;
      } catch (final IllegalParameterException e) {
        throw new LogContextSerializationException(e);
      } catch (final BLQueryException e) {
        throw new LogContextSerializationException(e);
      } catch (final ClassCastException e) {
        throw new LogContextSerializationException(e);
      }
    } else {
      result = (T) this.logEntryContext;
    }
    return result;
  }

  /**
   * Works like the no-argument lookup, but LogEntrySerializer resolves the stored class name with
   * the given loader instead of the thread's context loader.
   */
  public <T extends LogEntryContext> T getLogEntryContext(final ClassLoader loader) throws LogContextSerializationException {

    if (loader == null) { throw new IllegalArgumentException("Class loader must not be null"); }

    T result = null;
    if (this.logEntryContext != null) {
      result = (T) this.logEntryContext;
    } else if (this.contextClassName != null) {
      try {
        final byte[] binContext = LogEntryDBManager.readLogEntryContext(getLogEntryID());
        if (binContext == null) {
          return result;
        }
        final T context = LogEntrySerializer.getInstance()
            .unmarshal(new ByteArrayInputStream(binContext), this.contextClassName, loader);
        setLogEntryContext(context);
        return context;
      } catch (final IllegalParameterException e) {
        throw new LogContextSerializationException(e);
      } catch (final BLQueryException e) {
        throw new LogContextSerializationException(e);
      } catch (final ClassCastException e) {
        throw new LogContextSerializationException(e);
      }
    }
    return result;
  }

  /**
   * @return the logEntryContextAsByteArray
   */
  public byte[] getLogEntryContextAsByteArray() throws BLException {

    // Reads the raw bytes lazily and caches them. If the database has none, the field stays null
    // and every later call queries again.
    if (this.logEntryContextAsByteArray == null) {

      try {
        this.logEntryContextAsByteArray = LogEntryDBManager.readLogEntryContext(getLogEntryID());

      } catch (final BLQueryException e) {
        throw new BLException(e);
      } catch (final IllegalParameterException e) {
        throw new BLException(e);
      }
    }

    return logEntryContextAsByteArray;
  }

  /**
   * @param logEntryContextAsByteArray the logEntryContextAsByteArray to set
   */
  public void setLogEntryContextAsByteArray(final byte[] logEntryContextAsByteArray) {
    // Setting the bytes leaves the decoded context and the class name untouched.
    this.logEntryContextAsByteArray = logEntryContextAsByteArray;
  }

  @Override
  public <T extends LogEntryContext> void setLogEntryContext(final T logEntryContext) {
    //when a log entry context already exists, then, it is overwritten
    this.logEntryContext = logEntryContext;
    // Clearing the context also clears the class name, so the no-argument and loader lookups then
    // return null without reading the database.
    if (logEntryContext == null) {
      this.contextClassName = null;
    } else {
      this.contextClassName = logEntryContext.getClass().getName();
    }
  }

  /**
   * @param className the contextClassName to set; an empty string clears it
   */
  public void setContextClassName(final String className) {
    // An empty name is stored as null, which the lazy lookups treat as no context.
    if ("".equals(className)) {
      this.contextClassName = null;
    } else {
      this.contextClassName = className;
    }
  }

  /**
   * Uses the same three fields as equals, so equal entries hash alike. The timestamp, user,
   * autoinc value and context do not count.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // With all three fields null the result is ((31*1+0)*31+0)*31+0 = 29791.
    result = (prime * result) + (this.getContainerID() == null ? 0 : this.getContainerID().hashCode());
    result = (prime * result) + (this.getLogEntryID() == null ? 0 : this.getLogEntryID().hashCode());
    result = (prime * result) + (this.getLogEvent() == null ? 0 : this.getLogEvent().hashCode());
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires the exact same class, so an instance of a subclass never equals a plain LogEntry
    // with the same IDs.
    if (this.getClass() != obj.getClass()) {
      return false;
    }
    final ILogEntry<ContainerType> other = (ILogEntry<ContainerType>) obj;
    if (this.getContainerID() == null) {
      if (other.getContainerID() != null) {
        return false;
      }
    } else if (!this.getContainerID().equals(other.getContainerID())) {
      return false;
    }
    if (this.getLogEntryID() == null) {
      if (other.getLogEntryID() != null) {
        return false;
      }
    } else if (!this.getLogEntryID().equals(other.getLogEntryID())) {
      return false;
    }
    if (this.getLogEvent() == null) {
      if (other.getLogEvent() != null) {
        return false;
      }
    } else if (!this.getLogEvent().equals(other.getLogEvent())) {
      return false;
    }
    return true;
  }

  public String getLogEntryContextClassName() {
    return this.contextClassName;
  }
}
