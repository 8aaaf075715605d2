/**
 * Places the TaskEvent type and the taskEvent element in the listener's own namespace.
 */
@XmlSchema(namespace = "http://www.sap.com/bpem/tm/TaskEventListener/")
package com.sap.bpem.tm.taskeventlistener;

import javax.xml.bind.annotation.XmlSchema;
