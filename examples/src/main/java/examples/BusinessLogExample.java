/*
 * Writes log entries through the logger obtained from BusinessLoggerFactory, then reads them back
 * through the query from BusinessLogQueryFactory, building a separate IQueryFilter for each query.
 * The process-instance UIDs serve as the container IDs that tie entries to queries, and the
 * transaction is committed before any query runs. The print method formats the result of every
 * query alike.
 */
package examples;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.context.impl.TaskManagementContext;
import com.sap.bpem.bl.logger.IBusinessLogger;
import com.sap.bpem.bl.logger.factory.BusinessLoggerFactory;
import com.sap.bpem.bl.query.IBusinessLogQuery;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.IndexFilter;
import com.sap.bpem.bl.query.factory.BusinessLogQueryFactory;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.glx.util.id.flavor.ProcessInstanceId;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Logs entries for two process instances, one with a task context that carries indexes and some
 * under a business log transaction that is committed, then queries them by container, by event and
 * by an index filter and prints each entry with its localized texts.
 */
public class BusinessLogExample {

    public static void main(String[] args) throws Exception {
        UIDGenerator uids = UIDGenerator.getInstance();
        IBusinessLogger logger = BusinessLoggerFactory.getBusinessLogger();
        UID<ProcessInstanceId> order = uids.generateUID(ProcessInstanceId.class);
        UID<ProcessInstanceId> invoice = uids.generateUID(ProcessInstanceId.class);
        UID<IPrincipalId> anna = uids.generateUID(IPrincipalId.class);

        logger.log(order, LogEvent.PROCESS_INSTANCE_CREATED, anna);
        // This overload passes the entry to the lambda, which attaches a TaskManagementContext to
        // it.
        logger.log(order, LogEvent.TASK_CREATED, anna, entry -> entry.setLogEntryContext(new TaskManagementContext("anna",
                "approve-order", LogEvent.TASK_CREATED.getlogEvent(), order, (short) 2, (short) 1, false, false, false, anna, null,
                Set.of(anna), null, null)));
        logger.log(order, LogEvent.TASK_COMPLETED, anna);

        UID<BLTransactionId> transaction = uids.generateUID(BLTransactionId.class);
        // These overloads take the transaction first and no principal; both entries are logged
        // before the commit on the same transaction.
        logger.log(transaction, invoice, LogEvent.PROCESS_INSTANCE_CREATED);
        logger.log(transaction, invoice, LogEvent.TASK_CREATED);
        logger.commit(transaction);

        IBusinessLogQuery query = BusinessLogQueryFactory.getBusinessLogQuery();

        IQueryFilter byContainer = BusinessLogQueryFactory.createQueryFilter();
        // The filter takes UID<Flavor> values, so containers casts both process-instance UIDs.
        byContainer.setContainerIDs(containers(order, invoice));
        print("Entries of both process instances", query.getFullLogEntries(byContainer));

        IQueryFilter byEvent = BusinessLogQueryFactory.createQueryFilter();
        byEvent.setContainerIDs(containers(order, invoice));
        HashSet<LogEvent> events = new HashSet<LogEvent>();
        events.add(LogEvent.TASK_CREATED);
        // Only TASK_CREATED is requested, within the same two containers as before.
        byEvent.setEventTypes(events);
        print("Entries of event " + LogEvent.TASK_CREATED.getEventName(Locale.ENGLISH), query.getFullLogEntries(byEvent));

        // Unlike the other two filters, this one sets no container IDs, only an index filter.
        IQueryFilter byIndex = BusinessLogQueryFactory.createQueryFilter();
        IndexFilter priority = BusinessLogQueryFactory.createIndexFilter();
        // The cast to short makes the comparison value a short rather than an int 2.
        priority.addEqualsComparison("Priority", priority.createComparisonValue((short) 2));
        byIndex.setIndexFilter(priority);
        print("Entries whose index Priority is 2", query.getFullLogEntries(byIndex));
    }

    private static HashSet<UID<Flavor>> containers(UID<ProcessInstanceId> first, UID<ProcessInstanceId> second) {
        HashSet<UID<Flavor>> ids = new HashSet<UID<Flavor>>();
        // UIDGenerator.cast retypes each ID to UID<Flavor> to fit the set's type.
        ids.add(UIDGenerator.cast(Flavor.class, first));
        ids.add(UIDGenerator.cast(Flavor.class, second));
        return ids;
    }

    private static void print(String heading, List<ILogEntry> entries) throws Exception {
        System.out.println(heading + ":");
        for (ILogEntry entry : entries) {
            // The context may be null, as for entries logged without one; the printed line then
            // ends after the event name.
            LogEntryContext context = entry.getLogEntryContext();
            System.out.println("  " + entry.getTimestamp() + "  " + entry.getContainerID() + "  "
                    + entry.getLogEvent().getEventName(Locale.ENGLISH)
                    + (context == null ? "" : " - " + context.getTitle(Locale.ENGLISH) + ": " + context.getDescription(Locale.ENGLISH)));
        }
    }
}
