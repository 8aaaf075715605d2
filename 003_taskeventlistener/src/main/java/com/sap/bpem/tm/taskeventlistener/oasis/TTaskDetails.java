/*
 * Holds one task's details, which JAXB reads straight into the fields; the class offers getters
 * only. The propOrder fixes the order id, status, priority, potentialOwners, createdTime,
 * expirationTime in which the elements are written.
 */
package com.sap.bpem.tm.taskeventlistener.oasis;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for the tTaskDetails complex type: the details of a task that the listener reads.
 * Other elements of the type are skipped when a document is read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tTaskDetails", propOrder = {
    "id",
    "status",
    "priority",
    "potentialOwners",
    "createdTime",
    "expirationTime"
})
public class TTaskDetails {

    // Here required = true only marks the element as mandatory in a generated schema; without
    // schema validation, a missing id just leaves the field null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String id;
    @XmlElement(required = true)
    protected String status;
    // Null when the priority element is absent.
    protected BigInteger priority;
    // Null when there is no potentialOwners element; otherwise its getUserOrGroup list holds the
    // users and groups.
    protected TOrganizationalEntity potentialOwners;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdTime;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expirationTime;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public BigInteger getPriority() {
        return priority;
    }

    public TOrganizationalEntity getPotentialOwners() {
        return potentialOwners;
    }

    public XMLGregorianCalendar getCreatedTime() {
        return createdTime;
    }

    public XMLGregorianCalendar getExpirationTime() {
        return expirationTime;
    }

}
