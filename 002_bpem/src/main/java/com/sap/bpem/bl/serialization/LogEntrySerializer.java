/*
 * Converts log entry contexts to and from XML with JAXB through one shared instance. marshal
 * writes formatted XML into a new in-memory stream. Both unmarshal variants check their arguments
 * and then go through deserialize, which reads with a StAX reader; the second variant first loads
 * the class by name through the given loader. All paths get their JAXBContext from a static cache
 * keyed by class, so repeated calls for one class reuse a context while it is still reachable.
 * Null arguments raise IllegalArgumentException, and JAXB or class-loading failures are wrapped in
 * LogContextSerializationException.
 */
package com.sap.bpem.bl.serialization;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.exception.LogContextSerializationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class LogEntrySerializer {

    /**
     * Created when the class is initialized, so getInstance needs no locking; the instance has no
     * fields, and the only shared state is the static cache.
     */
    private static LogEntrySerializer INSTANCE = new LogEntrySerializer();

    /**
     * JAXB contexts are costly to build, so one is kept per class; weak keys let a class and its
     * loader be unloaded, and the context, which refers to its class, is held softly so that it
     * does not keep the key alive. Two threads may both miss and build a context, and the last put
     * wins, which is harmless.
     */
    private static Map<Class, SoftReference<JAXBContext>> contextClassCache = Collections.synchronizedMap(new WeakHashMap<Class, SoftReference<JAXBContext>>());

    private LogEntrySerializer() {
    }

    public static LogEntrySerializer getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the stream itself rather than its bytes, so the caller reads the XML with
     * toByteArray or writeTo. The context is built for type, not for entryContext's runtime class,
     * so type decides which classes the context knows.
     */
    public ByteArrayOutputStream marshal(LogEntryContext entryContext, Class<? extends LogEntryContext> type)
            throws LogContextSerializationException {
        if (entryContext == null) {
            throw new IllegalArgumentException("Log entry context must not be null");
        }
        if (type == null) {
            throw new IllegalArgumentException("type must not be null");
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {

            // The context is shared through the cache, but a new Marshaller is made on each call
            // because JAXB marshallers are not thread-safe.
            JAXBContext context = getContext(type);

            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            marshaller.marshal(entryContext, os);
            return os;
        } catch (JAXBException e) {
            // The caller gets one checked exception type whatever went wrong inside JAXB, with the
            // target type named in the message.
            throw new LogContextSerializationException("Exception occured when serializing to " + type, e);
        }

    }

    /**
     * The cast to T inside deserialize is unchecked, so the class of the root object is not
     * compared with type here.
     */
    public <T extends LogEntryContext> T unmarshal(ByteArrayInputStream is, Class<T> type) throws LogContextSerializationException {

        if (is == null) {
            throw new IllegalArgumentException("Input stream must not be null");
        }

        if (type == null) {
            throw new IllegalArgumentException("type must not be null");
        }

        try {

            T deserializedObject = deserialize(is, type);
            return deserializedObject;

        } catch (JAXBException e) {
            throw new LogContextSerializationException("An exception occured when unmarshalling class: " + type, e);
        }

    }

    /**
     * Resolves the class by name through the caller's loader, which lets context classes that this
     * class's own loader cannot see be used.
     */
    @SuppressWarnings("unchecked")
	public <T extends LogEntryContext> T unmarshal(ByteArrayInputStream is, String contextClassName, ClassLoader loader)
            throws LogContextSerializationException {

        if (is == null) {
            throw new IllegalArgumentException("Input stream must not be null");
        }

        if (contextClassName == null) {
            throw new IllegalArgumentException("Context path must not be null");
        }

        if (loader == null) {
            throw new IllegalArgumentException("Class loader must not be null");
        }

        T deserializedObject = null;

        try {

            // load the context class
            Class<T> contextClass = (Class<T>) loader.loadClass(contextClassName);

            // unmarshal
            deserializedObject = deserialize(is, contextClass);
            return deserializedObject;

        } catch (ClassNotFoundException e) {
            // A missing class and an unmarshalling failure are both reported as
            // LogContextSerializationException with the same message, and only the wrapped cause
            // tells them apart.
            throw new LogContextSerializationException("An exception occured when unmarshalling class: " + contextClassName + " using class loader: "
                    + loader, e);
        } catch (JAXBException e) {
            throw new LogContextSerializationException("An exception occured when unmarshalling class: " + contextClassName + " using class loader: "
                    + loader, e);
        }

    }

    private <T extends LogEntryContext> T deserialize(ByteArrayInputStream is, Class<T> type) throws JAXBException {

        T deserializedObject = null;

        // A new Unmarshaller is made on each call from the cached context, for the same
        // thread-safety reason as in marshal.
        Unmarshaller unmarshaller = getContext(type).createUnmarshaller();

        // DTDs and external entities are not resolved
        XMLStreamReader reader;
        try {
            // Creating a new factory on each call keeps these property settings to this one read.
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            reader = inputFactory.createXMLStreamReader(is);
        } catch (XMLStreamException e) {
            // Wrapping the stream error in JAXBException lets both public callers handle it in
            // their existing JAXB catch, so it reaches the caller as
            // LogContextSerializationException.
            throw new JAXBException(e);
        }

        // Unmarshalling from the configured reader rather than from the raw stream is what makes
        // the factory settings above take effect.
        deserializedObject = (T) unmarshaller.unmarshal(reader);

        return deserializedObject;

    }

    /**
     * The cached context of the class, built and cached when it is missing or was cleared.
     */
    private static JAXBContext getContext(Class<?> type) throws JAXBException {
        // The lookup takes two steps: for a class never seen, cached is null; after the garbage
        // collector has cleared the soft reference, cached is non-null but get returns null.
        // Either way a new context is built and stored again.
        SoftReference<JAXBContext> cached = contextClassCache.get(type);
        JAXBContext context = cached == null ? null : cached.get();
        if (context == null) {
            context = JAXBContext.newInstance(type);
            contextClassCache.put(type, new SoftReference<JAXBContext>(context));
        }
        return context;
    }

}
