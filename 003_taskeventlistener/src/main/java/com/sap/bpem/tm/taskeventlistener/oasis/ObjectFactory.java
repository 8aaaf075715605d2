package com.sap.bpem.tm.taskeventlistener.oasis;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.sap.bpem.tm.taskeventlistener.oasis package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * User and group share one namespace, so a choice list of JAXBElements is needed to tell them
     * apart.
     */
    private final static QName _TOrganizationalEntityUser_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "user");
    private final static QName _TOrganizationalEntityGroup_QNAME = new QName("http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", "group");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.sap.bpem.tm.taskeventlistener.oasis
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TTaskDetails }
     * 
     */
    public TTaskDetails createTTaskDetails() {
        // Factory for the task detail type carried inside every TaskEvent.
        return new TTaskDetails();
    }

    /**
     * Create an instance of {@link TOrganizationalEntity }
     * 
     */
    public TOrganizationalEntity createTOrganizationalEntity() {
        // Factory for the potential owners container holding user and group entries.
        return new TOrganizationalEntity();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "user", scope = TOrganizationalEntity.class)
    public JAXBElement<String> createTOrganizationalEntityUser(String value) {
        // The entries are created as JAXBElement rather than plain String so that marshalling
        // keeps the element name, which is the only thing telling a user from a group.
        return new JAXBElement<String>(_TOrganizationalEntityUser_QNAME, String.class, TOrganizationalEntity.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", name = "group", scope = TOrganizationalEntity.class)
    public JAXBElement<String> createTOrganizationalEntityGroup(String value) {
        // Same as user, but marks the value as a group; the listener looks up only user values.
        return new JAXBElement<String>(_TOrganizationalEntityGroup_QNAME, String.class, TOrganizationalEntity.class, value);
    }

}
