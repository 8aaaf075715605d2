/**
 * Local elements such as user and group must carry the WS-HumanTask types namespace.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sap.bpem.tm.taskeventlistener.oasis;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
