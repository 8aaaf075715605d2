/*
 * Checks the business log contexts: English names of events, levels, categories and container
 * types, the title and description each context builds from its arguments, XML round trips through
 * LogEntrySerializer that keep equals and hashCode, JAXB context creation, and a ReportingContext
 * whose data object values become indexes of a logged entry. contexts() builds one instance of
 * each kind, and the table in the titles test lists the expected texts in that same order. The
 * last test logs an entry for a new process instance and reads it back through the query API by
 * container ID.
 */
package com.sap.bpem.bl.context.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.bpem.bl.ContainerType;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.ILoggingJAXBFactory;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.LogEventCategory;
import com.sap.bpem.bl.LogLevel;
import com.sap.bpem.bl.context.indexed.api.IndexMeta;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.context.indexed.impl.IndexImpl;
import com.sap.bpem.bl.context.indexed.impl.IndexMetaImpl;
import com.sap.bpem.bl.logger.factory.BusinessLoggerFactory;
import com.sap.bpem.bl.logger.impl.BusinessLoggerLogEntryContext;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.factory.BusinessLogQueryFactory;
import com.sap.bpem.bl.serialization.LogEntrySerializer;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.FormSessionId;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.TaskInstanceId;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.XSDHelper;

import java.io.ByteArrayInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

class ContextTextsTest {

    private static final Locale EN = Locale.ENGLISH;

    @Test
    void namesEventsLevelsCategoriesAndContainerTypes() {
        assertEquals("Task created", LogEvent.TASK_CREATED.getEventName(EN));
        assertEquals("Correlated message received", LogEvent.CORRELATION_MESSAGE_RECEIVED.getEventName(EN));
        assertEquals("Detailed", LogLevel.DETAILED.getLogLevelName(EN));
        assertEquals("Human interaction", LogEventCategory.HUMAN_INTERACTION.getCategoryName(EN));
        assertEquals("Process", ContainerType.PROCESS.getContainerTypeName(EN));
        // Every event name must come from the resource bundle, not fall back to a key starting
        // with the package prefix.
        for (LogEvent event : LogEvent.values()) {
            assertFalse(event.getEventName(EN).startsWith("com.sap."), event.name());
        }
        // a text read without arguments is not run through MessageFormat
        assertEquals("No XML datatype factory is available to read the index value.",
                com.sap.bpem.resource.BLResourceAccessor.getInstance().getMessageText(EN, "com.sap.bpem.bl.context.indexed.api.IndexValueType"));
    }

    /**
     * One context of each kind; the order must match the rows of the expected table and is also
     * used by the serialization test.
     */
    private static LogEntryContext[] contexts() {
        UIDGenerator uids = UIDGenerator.getInstance();
        UID<TaskInstanceId> task = uids.generateUID(TaskInstanceId.class);
        UID<FormSessionId> session = uids.generateUID(FormSessionId.class);
        // Fresh task and session UIDs are used for each call, so contexts from two calls are never
        // compared with each other.
        return new LogEntryContext[] {
                new BRMSLogEntryContext(BRMSLogEntryContext.TXT_RULESET_INVOCATION_STARTED, new String[] { "Pricing" }),
                new ContextLogEntryContext(ContextLogEntryContext.CTX_ITEM_ADDED_TITLE, ContextLogEntryContext.CTX_ITEM_ADDED_DESC, "offer.pdf"),
                new FormsProcessorContext(task, session, new String[] { "ext" }, new String[] { "int" }, "int", "application/pdf",
                        FormsProcessorContext.FORM_PROCESSED, new String[] { "Order form" }),
                new MailLogEntryContext(task, session, "anna@example.com", new String[] { "ben@example.com" }, "Order", "Text", 1000L,
                        new String[] { "attachment" }, MailLogEntryContext.TXT_NOTIFICATION_SENT, new String[] { "ben@example.com" }),
                notification(),
                new SampleLogEntryContext("title", "description"),
                new SubstitutionRuleBLContext(task.toBytes(), session.toBytes(), "Ben Carter", task.toBytes(), "Anna Berg", (short) 1,
                        SubstitutionRuleBLContext.TXT_SUBSTITUTION_RULE_AUX_TAKE_OVER, 0L, 86_400_000L, (short) 0, (short) 0,
                        SubstitutionRuleBLContext.TXT_SUBSTITUTION_RULE_OPERATION_CREATED),
                new TaskManagementContext("anna", task.toHexString(), LogEvent.TASK_COMPLETED.getlogEvent()),
                new BusinessLoggerLogEntryContext(LogLevel.STANDARD.intValue(), LogLevel.FULL.intValue()) };
    }

    /**
     * This context is filled through setters instead of a constructor.
     */
    private static NotificationLogEntryContext notification() {
        NotificationLogEntryContext context = new NotificationLogEntryContext();
        context.setSucceeded(true);
        context.setRecipients("ben@example.com");
        return context;
    }

    @Test
    void titlesAndDescriptionsOfEveryContext() {
        // One row per context with its expected title and description; the rule context has no
        // title, so null is expected.
        String[][] expected = {
                { null, "Invocation of ruleset Pricing started" },
                { "Context item offer.pdf added", "Item offer.pdf was added to the context" },
                { "Form Order form processed", "Form Order form processed" },
                { "Notification sent to ben@example.com", "Notification sent to ben@example.com" },
                { "Notification sent to ben@example.com", "Notification sent to ben@example.com" },
                { "N/A", "N/A" },
                { "Substitution rule (take over) created: Ben Carter substitutes for Anna Berg from 1970-01-01",
                        "Substitution rule (take over) created: Ben Carter substitutes for Anna Berg from 1970-01-01" },
                { "Task completed", "Task completed by Anna Berg" },
                { "Global business log level changed from Standard to Full", "Global business log level changed from Standard to Full" } };
        LogEntryContext[] contexts = contexts();
        for (int i = 0; i < contexts.length; i++) {
            String name = contexts[i].getClass().getSimpleName();
            // For the substitution rule the title is checked by prefix and the description for its
            // end day: 86,400,000 ms is one day after the start at zero.
            if (expected[i][0] == null || !expected[i][0].startsWith("Substitution")) {
                assertEquals(expected[i][0], contexts[i].getTitle(EN), name);
                assertEquals(expected[i][1], contexts[i].getDescription(EN), name);
            } else {
                assertTrue(contexts[i].getTitle(EN).startsWith(expected[i][0]), contexts[i].getTitle(EN));
                assertTrue(contexts[i].getDescription(EN).contains(" until 1970-01-02"), contexts[i].getDescription(EN));
            }
        }
        // A user ID that resolves to no display name appears in the text as given.
        TaskManagementContext unknownUser = new TaskManagementContext("nobody", "t", LogEvent.TASK_CLAIMED.getlogEvent());
        assertEquals("Task claimed by nobody", unknownUser.getDescription(EN));
    }

    @Test
    void serializesAndRestoresEveryContext() throws Exception {
        LogEntrySerializer serializer = LogEntrySerializer.getInstance();
        for (LogEntryContext context : contexts()) {
            // Each context is marshalled and read back with its concrete class.
            byte[] xml = serializer.marshal(context, context.getClass()).toByteArray();
            LogEntryContext restored = serializer.unmarshal(new ByteArrayInputStream(xml), context.getClass());
            assertEquals(context.getClass(), restored.getClass());
            assertEquals(context.getDescription(EN), restored.getDescription(EN), context.getClass().getSimpleName());
            // BusinessLoggerLogEntryContext is compared by description only; all others must also
            // be equal and hash alike.
            if (!(context instanceof BusinessLoggerLogEntryContext)) {
                assertEquals(context, restored, context.getClass().getSimpleName());
                assertEquals(context.hashCode(), restored.hashCode(), context.getClass().getSimpleName());
            }
        }
        // JAXB runs on its own reference runtime beside the SDO implementation.
        assertTrue(JAXBContext.newInstance(SampleLogEntryContext.class).getClass().getName().startsWith("com.sun.xml.bind"),
                "JAXB keeps its own runtime beside the SDO implementation");
    }

    @Test
    void equalContextsAndIndexesHashAlike() throws Exception {
        BRMSLogEntryContext rule = new BRMSLogEntryContext(BRMSLogEntryContext.TXT_RULESET_INVOCATION_STARTED, new String[] { "Pricing" });
        BRMSLogEntryContext titled = new BRMSLogEntryContext(BRMSLogEntryContext.TXT_RULESET_INVOCATION_STARTED, new String[] { "Pricing" });
        // The title ID is not part of equals or hashCode, so the two rule contexts stay equal.
        titled.setTitleId("another title");
        assertEquals(rule, titled);
        assertEquals(rule.hashCode(), titled.hashCode());

        FormsProcessorContext empty = new FormsProcessorContext();
        assertEquals(empty, new FormsProcessorContext(), "no MIME type set");
        assertEquals(empty.hashCode(), new FormsProcessorContext().hashCode());

        // A byte array index compares by array content, not identity.
        IndexMeta bytes = new IndexMetaImpl("payload", IndexValueType.IDX_TYPE_BYTE_ARRAY);
        IndexImpl index = new IndexImpl(bytes, new byte[] { 1, 2 });
        assertEquals(index, new IndexImpl(bytes, new byte[] { 1, 2 }));
        assertEquals(index.hashCode(), new IndexImpl(bytes, new byte[] { 1, 2 }).hashCode());

        // Runnable cannot be bound by JAXB; the next call for a valid class still gets a context,
        // so the failure is not kept.
        assertThrows(JAXBException.class, () -> ILoggingJAXBFactory.FACTORY.getJAXBContext(Runnable.class));
        assertNotNull(ILoggingJAXBFactory.FACTORY.getJAXBContext(SampleLogEntryContext.class), "a failed class is not kept");
    }

    @Test
    void logsReportingContextWithItsSDOValues() throws Exception {
        String xsd = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:orders' xmlns='urn:orders'>"
                + "<xsd:complexType name='Order'><xsd:sequence>"
                + "<xsd:element name='customer' type='xsd:string'/><xsd:element name='quantity' type='xsd:int'/>"
                + "</xsd:sequence></xsd:complexType></xsd:schema>";
        // Registers the Order type so that DataFactory can create an instance of it.
        XSDHelper.INSTANCE.define(xsd);
        DataObject order = DataFactory.INSTANCE.create("urn:orders", "Order");
        order.setString("customer", "ACME");
        order.setInt("quantity", 12);

        ReportingContext context = new ReportingContext(order, "orders-report");
        // Calling getIndexesMetaInfo twice gives the same size, 3: the definition ID plus one for
        // each of the two elements.
        int metas = context.getIndexesMetaInfo().size();
        assertEquals(metas, context.getIndexesMetaInfo().size(), "the meta list does not grow");
        assertEquals(3, metas);

        UID<ProcessInstanceId> process = UIDGenerator.getInstance().generateUID(ProcessInstanceId.class);
        // Logs under the process instance UID, which the filter then uses as the container ID.
        BusinessLoggerFactory.getBusinessLogger().log(process, LogEvent.REPORT_DATA_PERSISTED, context);
        IQueryFilter filter = BusinessLogQueryFactory.createQueryFilter();
        HashSet<UID<Flavor>> ids = new HashSet<UID<Flavor>>();
        // The set holds UIDs of the base flavor, so the process UID is cast to that flavor.
        ids.add(UIDGenerator.cast(Flavor.class, process));
        filter.setContainerIDs(ids);
        List<ILogEntryIndexed> entries = BusinessLogQueryFactory.getBusinessLogQuery().getIndexedLogEntries(filter);
        assertEquals(1, entries.size());
        ILogEntryIndexed entry = entries.get(0);
        // The quantity index comes back as the integer 12, the customer as text.
        assertEquals(3, entry.getIndexes().size());
        assertEquals("orders-report", entry.getIndexByName(ReportingContext.DEFINITION_ID_INDEX_NAME).getValue());
        assertEquals("ACME", entry.getIndexByName("customer").getValue());
        assertEquals(12, entry.getIndexByName("quantity").getValue());

        LogEntrySerializer serializer = LogEntrySerializer.getInstance();
        // A marshal and unmarshal round trip must keep the SDO values, as equals and hashCode
        // confirm.
        ReportingContext restored = serializer.unmarshal(new ByteArrayInputStream(serializer.marshal(context, ReportingContext.class).toByteArray()),
                ReportingContext.class);
        assertEquals(context, restored);
        assertEquals(context.hashCode(), restored.hashCode());

        String description = context.getDescription(EN);
        assertTrue(description.startsWith("Report data persisted:"), description);
        assertTrue(description.contains("customer = ACME") && description.contains("quantity = 12"), description);
    }
}
