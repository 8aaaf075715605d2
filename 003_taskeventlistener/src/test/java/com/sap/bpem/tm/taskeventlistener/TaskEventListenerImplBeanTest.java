/*
 * Exercises TaskEventListenerImplBean without a container. Each test builds a TaskEvent by filling
 * an XML template and unmarshalling it with JAXB. It creates the bean with a proxied
 * SessionContext, placed by reflection into the private field sctx, and calls actionPerformed. The
 * accepted case is checked through the items the WorklistService stub collects, and the refused
 * cases through the exception type.
 */
package com.sap.bpem.tm.taskeventlistener;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.netweaver.bc.uwl.Item;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.time.Instant;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.SessionContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

import stubs.server.WorklistService;

class TaskEventListenerImplBeanTest {

    /**
     * The placeholders are the action, an optional systemId element and the task id. The owners
     * repeat anna, include the unknown user nobody and add a group, so deduplication and skipping
     * can be checked.
     */
    private static final String EVENT = "<tel:taskEvent xmlns:tel='http://www.sap.com/bpem/tm/TaskEventListener/'"
            + " xmlns:htt='http://docs.oasis-open.org/ns/bpel4people/ws-humantask/types/200803'>"
            + "<action>%s</action>%s<taskDetail><htt:id>%s</htt:id><htt:status>READY</htt:status><htt:priority>3</htt:priority>"
            + "<htt:potentialOwners><htt:user>anna</htt:user><htt:user>ben</htt:user><htt:user>anna</htt:user><htt:user>nobody</htt:user>"
            + "<htt:group>clara</htt:group></htt:potentialOwners><htt:createdTime>2026-12-01T10:00:00Z</htt:createdTime>"
            + "<htt:expirationTime>2026-12-08T10:00:00Z</htt:expirationTime></taskDetail></tel:taskEvent>";

    private static TaskEvent event(String action, String systemId, String taskId) throws Exception {
        String system = systemId == null ? "" : "<systemId>" + systemId + "</systemId>";
        String taskIdElement = taskId == null ? "" : taskId;
        // With a null task id the template yields an empty id element, which the replace removes,
        // so the document has no id element at all.
        String xml = String.format(EVENT, action, system, taskIdElement).replace("<htt:id></htt:id>", "");
        // Unmarshalling against TaskEvent.class returns a JAXBElement whatever the root element's
        // declaration.
        JAXBElement<TaskEvent> root = JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), TaskEvent.class);
        return root.getValue();
    }

    private static TaskEventListenerImplBean bean(final String caller) throws Exception {
        TaskEventListenerImplBean bean = new TaskEventListenerImplBean();
        final Principal principal = () -> caller;
        // The proxy answers only getCallerPrincipal; any other SessionContext call throws, so the
        // tests fail if the bean starts using more of the context.
        SessionContext context = (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
                new Class<?>[] { SessionContext.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getCallerPrincipal")) {
                        return principal;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        Field field = TaskEventListenerImplBean.class.getDeclaredField("sctx");
        field.setAccessible(true);
        field.set(bean, context);
        return bean;
    }

    @Test
    void completeEventPushesOneItemPerKnownOwner() throws Exception {
        List<Item> pushed = WorklistService.getPushedItems();
        // The list comes from a static accessor and may already hold items from other tests;
        // clearing it makes the size check count only this call.
        pushed.clear();
        bean(TaskEventListenerImplBean.UWL_SERVICE_USER).actionPerformed(event("COMPLETE", "BPM_SYS", "task-4711"));
        assertEquals(TaskEventListenerImplBean.UWL_SERVICE_USER,
                UMFactory.getServiceUserFactory().getServiceUser(TaskEventListenerImplBean.UWL_SERVICE_USER).getUniqueName());

        assertEquals(2, pushed.size(), "one item for anna, one for ben, none for the unknown user or the group named clara");
        Set<String> users = new HashSet<String>();
        for (Item item : pushed) {
            users.add(item.getUserId());
            // The external id is the task id, a bar and the user, for example task-4711|anna.
            assertEquals("task-4711|" + item.getUserId(), item.getExternalId());
            assertEquals("BPM_SYS", item.getSystemId());
            assertEquals("BPEMUWLConnector", item.getConnectorId());
            assertEquals("push", item.getItemType());
            // The template's priority 3 is expected to appear as HIGH.
            assertEquals("HIGH", item.getPriority());
            assertEquals("NEW", item.getStatus());
            assertEquals(Date.from(Instant.parse("2026-12-01T10:00:00Z")), item.getCreatedDate());
            assertEquals(Date.from(Instant.parse("2026-12-08T10:00:00Z")), item.getDueDate());
        }
        assertEquals(Set.of("anna", "ben"), users);
    }

    @Test
    void refusesWrongCallerActionSystemAndTask() throws Exception {
        TaskEventListenerImplBean serviceBean = bean(TaskEventListenerImplBean.UWL_SERVICE_USER);
        // Each call changes one thing from the accepted case: a caller other than the service
        // user, the action CLAIM, no systemId element, or no id element.
        assertThrows(IllegalArgumentException.class, () -> bean("anna").actionPerformed(event("COMPLETE", "BPM_SYS", "t1")));
        assertThrows(IllegalArgumentException.class, () -> serviceBean.actionPerformed(event("CLAIM", "BPM_SYS", "t1")));
        assertThrows(IllegalArgumentException.class, () -> serviceBean.actionPerformed(event("COMPLETE", null, "t1")));
        assertThrows(IllegalArgumentException.class, () -> serviceBean.actionPerformed(event("COMPLETE", "BPM_SYS", null)));
        assertThrows(UMException.class, () -> UMFactory.getUserFactory().getUser("nobody"));
    }
}
