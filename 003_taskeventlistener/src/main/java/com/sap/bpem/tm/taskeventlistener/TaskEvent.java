package com.sap.bpem.tm.taskeventlistener;

import com.sap.bpem.tm.taskeventlistener.oasis.TTaskDetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaskEvent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaskEvent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="action" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="systemId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="taskDetail" type="{http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803}tTaskDetails"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskEvent", propOrder = {
    "action",
    "systemId",
    "taskDetail"
})
public class TaskEvent {

    // All three elements are required by the schema, but nothing here checks them when a setter is
    // called, so a null only surfaces on marshalling or in the listener.
    @XmlElement(required = true)
    protected String action;
    @XmlElement(required = true)
    protected String systemId;
    // Bound to the OASIS human task type, so it lives in the oasis namespace rather than this
    // package's namespace.
    @XmlElement(required = true)
    protected TTaskDetails taskDetail;

    // Holds the verb sent by the task engine; the listener accepts only "COMPLETE".
    public String getAction() {
        return action;
    }

    public void setAction(String value) {
        this.action = value;
    }

    // Identifies the originating process system and is copied into every pushed item and result.
    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String value) {
        this.systemId = value;
    }

    public TTaskDetails getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(TTaskDetails value) {
        this.taskDetail = value;
    }

}
