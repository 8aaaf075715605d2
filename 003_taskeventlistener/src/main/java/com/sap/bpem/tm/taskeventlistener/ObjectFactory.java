/*
 * Lets JAXB map the taskEvent XML element to TaskEvent, both for building empty TaskEvent objects
 * and for wrapping one under that qualified element name.
 */
package com.sap.bpem.tm.taskeventlistener;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _TaskEvent_QNAME = new QName("http://www.sap.com/bpem/tm/TaskEventListener/", "taskEvent");

    public ObjectFactory() {
    }

    public TaskEvent createTaskEvent() {
        return new TaskEvent();
    }

    @XmlElementDecl(namespace = "http://www.sap.com/bpem/tm/TaskEventListener/", name = "taskEvent")
    public JAXBElement<TaskEvent> createTaskEvent(TaskEvent value) {
        // The null scope declares taskEvent as a global element.
        return new JAXBElement<TaskEvent>(_TaskEvent_QNAME, TaskEvent.class, null, value);
    }

}
