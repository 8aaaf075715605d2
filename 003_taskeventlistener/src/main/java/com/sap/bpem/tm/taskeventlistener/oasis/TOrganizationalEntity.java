package com.sap.bpem.tm.taskeventlistener.oasis;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the tOrganizationalEntity complex type: a list of user and group elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tOrganizationalEntity", propOrder = {
    "userOrGroup"
})
public class TOrganizationalEntity {

    // Users and groups share one list, so their order in the document is kept;
    // JAXBElement.getName() tells a user from a group.
    @XmlElementRefs({
        @XmlElementRef(name = "user", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class),
        @XmlElementRef(name = "group", namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", type = JAXBElement.class)
    })
    protected List<JAXBElement<String>> userOrGroup;

    /**
     * The live list of user and group elements, in document order.
     */
    public List<JAXBElement<String>> getUserOrGroup() {
        // Created on first access, so the getter never returns null. There is no setter, so
        // entries are added to the returned list.
        if (userOrGroup == null) {
            userOrGroup = new ArrayList<JAXBElement<String>>();
        }
        return this.userOrGroup;
    }

}
