/*
 * Declares the one-way SOAP operation actionPerformed, whose document-literal body is the bare
 * taskEvent element mapped to TaskEvent; the listener bean implements it.
 */
package com.sap.bpem.tm.taskeventlistener;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "TaskEventListener", targetNamespace = "http://www.sap.com/bpem/tm/TaskEventListener/")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE, style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL)
public interface TaskEventListener {


    /**
     * Being one-way, the operation returns nothing and sends no response message to the caller.
     */
    @WebMethod(operationName = "actionPerformed")
    @Oneway
    public void actionPerformed(
        @WebParam(name = "taskEvent", targetNamespace = "http://www.sap.com/bpem/tm/TaskEventListener/", partName = "parameters")
        TaskEvent parameters);

}
