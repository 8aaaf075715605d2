package com.sap.bpem.bl;

import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.LogContextSerializationException;
import com.sap.glx.util.id.flavor.Flavor;

/** Interface definition for a Log entry.
 * @param <ContainerType> Flavor of the container which providing the log related to it.
 */
public interface ILogEntry<ContainerType extends Flavor> extends IBaseLogEntry<ContainerType> {
	/** set/get LogEntryContext
	 * @param logEntryContext new LogEntryContext
	 * @param <T> context type
	 */
	public abstract<T extends LogEntryContext> void setLogEntryContext(
			T logEntryContext);
	/** Return the LogEntryContext embedded into this LogEntry
	 * @param <T> context type
	 * @return return the object of the generic class of this object.
	 * @throws LogContextSerializationException if errors occurred during deserialization
	 */
	public abstract <T extends LogEntryContext> T getLogEntryContext() throws LogContextSerializationException;

	/**
	 * @return Name of the LogEntryContext Java class. Reconstruction of the Java class in the
	 *         documentation.
	 */
	public String getLogEntryContextClassName();

	/** return log entry context as a byte array
	 * @return return log entry context as a byte array
	 * @throws BLException if errors occurred during serialization
	 */
	public byte[] getLogEntryContextAsByteArray() throws BLException;
	
	/** deserialize log entry context
	 * @param specifiedContextClass  specifiedContextClass
	 * @param <T> return type
	 * @return deserialized log entry context
	 * @throws LogContextSerializationException if error occurred during deserialization
	 */
	public abstract<T extends LogEntryContext> T getLogEntryContext (Class<T> specifiedContextClass) throws LogContextSerializationException;
	
	/** deserialize log entry context
	 * @param classLoader classLoader
	 * @param <T> return type
	 * @return deserialized log entry context
	 * @throws LogContextSerializationException if error occurred during deserialization
	 */
	public abstract <T extends LogEntryContext> T getLogEntryContext(ClassLoader classLoader) throws LogContextSerializationException;
}
