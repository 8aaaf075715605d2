/*
 * Tests the business logger end to end against the log tables. Each test makes fresh container
 * UIDs, writes entries through the factory's logger, and reads them back through the database
 * manager's filter query or counts rows with direct SQL. The helpers container, entriesOf and
 * indexRows keep every test scoped to its own containers, so tests do not see one another's rows.
 * The transaction test relies on entries logged under a transaction ID staying invisible until
 * commit. The level test restores the global log level it changes.
 */
package com.sap.bpem.bl.logger;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.bpem.base.template.ISQLTemplate;
import com.sap.bpem.base.template.TemplateFactory;
import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.LogLevel;
import com.sap.bpem.bl.context.impl.TaskManagementContext;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.logger.factory.BusinessLoggerFactory;
import com.sap.bpem.bl.logger.factory.BusinessLoggerManagerFactory;
import com.sap.bpem.bl.persistence.BusinessLogDBManager;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.factory.BusinessLogQueryFactory;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.TaskInstanceId;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BusinessLoggerTest {

    private static final UIDGenerator UIDS = UIDGenerator.getInstance();
    private final IBusinessLogger logger = BusinessLoggerFactory.getBusinessLogger();
    private final BusinessLogDBManager db = BusinessLogDBManager.getInstance();

    /**
     * Generates a task-instance UID and casts it to Flavor, the type the logger and filters take
     * as a container ID; each call gives a new container.
     */
    private static UID<Flavor> container() {
        return UIDGenerator.cast(Flavor.class, UIDS.generateUID(TaskInstanceId.class));
    }

    /**
     * Reads committed entries of the given containers through a filter with only container IDs
     * set; the tests rely on logging order, so index 0 is the first entry logged.
     */
    private List<ILogEntry> entriesOf(UID<Flavor>... containers) throws Exception {
        IQueryFilter filter = BusinessLogQueryFactory.createQueryFilter();
        HashSet<UID<Flavor>> ids = new HashSet<UID<Flavor>>(List.of(containers));
        filter.setContainerIDs(ids);
        return db.getLogEntries(filter);
    }

    /**
     * Counts rows in the index table for one entry, keyed by the byte form of its ID, because the
     * query API does not expose these rows.
     */
    private static int indexRows(UID<LogEntryID> entryId) throws Exception {
        ISQLTemplate sql = TemplateFactory.getInstance().getSQLTemplate();
        return sql.selectAsInt("SELECT COUNT(*) FROM BC_BPEM_BL_INDEX WHERE LOG_ENTRY_ID = ?", new Object[] { entryId.toBytes() });
    }

    @Test
    void logsEntriesAndReadsThemBack() throws Exception {
        UID<Flavor> task = container();
        UID<IPrincipalId> user = UIDS.generateUID(IPrincipalId.class);
        UID<IPrincipalId> owner = UIDS.generateUID(IPrincipalId.class);
        UID<ProcessInstanceId> parent = UIDS.generateUID(ProcessInstanceId.class);

        // The first entry is logged without a context, so its stored and read-back context can be
        // set against the second entry's.
        logger.log(task, LogEvent.TASK_CREATED, user);
        // This overload takes a callback that sets a task management context on the entry before
        // it is written; the sets passed have two elements, null and one element.
        logger.log(task, LogEvent.TASK_CLAIMED, user, entry -> entry.setLogEntryContext(new TaskManagementContext("anna",
                task.toHexString(), LogEvent.TASK_CLAIMED.getlogEvent(), parent, (short) 2, (short) 1, false, true, false, user, owner,
                Set.of(owner, user), null, Set.of(user))));

        List<ILogEntry> entries = entriesOf(task);
        assertEquals(2, entries.size());
        assertEquals(LogEvent.TASK_CREATED, entries.get(0).getLogEvent());
        assertEquals(user, entries.get(0).getUserID());
        assertNull(entries.get(0).getLogEntryContext());

        // Reads the second entry again by its own ID, so the single-entry path is checked as well
        // as the filter query.
        ILogEntry claimed = db.getLogEntry(entries.get(1).getLogEntryID());
        assertEquals(LogEvent.TASK_CLAIMED, claimed.getLogEvent());
        assertEquals(task, claimed.getContainerID());
        // Autoincrement values grow with insertion order, so the later entry's value is larger.
        assertTrue(claimed.getAutoincValue() > entries.get(0).getAutoincValue());
        // With the index row rule, in argument order the sets give 1+2, 1 for the null set and 1+1
        // rows, so 8 + 3 + 1 + 2 = 14 rows in all.
        TaskManagementContext context = (TaskManagementContext) claimed.getLogEntryContext();
        assertEquals("anna", context.getUniqueID());
        assertEquals(task.toHexString(), context.getTaskInstanceUID());
        // 8 singleton indexes and 3 list indexes: a header row each plus one row per element
        assertEquals(8 + (1 + 2) + 1 + (1 + 1), indexRows(claimed.getLogEntryID()));

        // Fetches the raw stored context bytes of both entries in one call, keyed by entry ID.
        Map<UID<LogEntryID>, byte[]> contexts = com.sap.bpem.bl.persistence.LogEntryDBManager
                .readLogEntryContexts(Set.of(entries.get(0).getLogEntryID(), claimed.getLogEntryID()));
        assertEquals(2, contexts.size());
        assertArrayEquals(new byte[1], contexts.get(entries.get(0).getLogEntryID()), "a missing context is stored as 0x00");
        // The claimed entry's context is stored as text whose UTF-8 form contains the context's
        // element name, checked by substring only.
        assertTrue(new String(contexts.get(claimed.getLogEntryID()), "UTF-8").contains("taskManagementContext"));
    }

    @Test
    void globalLevelFiltersEvents() throws Exception {
        // The manager sets the level for the shared logger, so the previous level is saved and
        // restored in finally for the other tests.
        IBusinessLoggerManager manager = BusinessLoggerManagerFactory.getBusinessLoggerManager();
        UID<Flavor> task = container();
        LogLevel before = manager.getGlobalLogLevel();
        try {
            manager.setGlobalLogLevel(LogLevel.STANDARD);
            logger.log(task, LogEvent.TASK_CONTRIBUTOR_ADDED); // DETAILED: dropped
            logger.log(task, LogEvent.TASK_CREATED); // STANDARD: kept
            // While the level is STANDARD, only the STANDARD event reaches the table.
            assertEquals(1, entriesOf(task).size());
            manager.setGlobalLogLevel(LogLevel.DETAILED);
            assertEquals(LogLevel.DETAILED, manager.getGlobalLogLevel());
            // After switching to DETAILED, the same event that was dropped before is stored, so
            // the count goes from 1 to 2.
            logger.log(task, LogEvent.TASK_CONTRIBUTOR_ADDED);
            assertEquals(2, entriesOf(task).size());
        } finally {
            manager.setGlobalLogLevel(before);
        }
    }

    @Test
    void transactionsCommitRollBackAndCleanUp() throws Exception {
        UID<Flavor> committed = container();
        UID<Flavor> rolledBack = container();
        UID<BLTransactionId> tx1 = UIDS.generateUID(BLTransactionId.class);
        UID<BLTransactionId> tx2 = UIDS.generateUID(BLTransactionId.class);

        // Entries logged under a transaction are written uncommitted; tx1 uses both the
        // single-event and the list overload.
        logger.log(tx1, committed, LogEvent.TASK_CREATED);
        logger.log(tx1, List.of(logger.createLogEntry(committed, LogEvent.TASK_CLAIMED)));
        logger.log(tx2, rolledBack, LogEvent.TASK_CREATED);
        // Uncommitted entries are left out of the filter query.
        assertTrue(entriesOf(committed).isEmpty());

        logger.commit(tx1);
        assertEquals(2, entriesOf(committed).size());
        // Rollback removes tx2's rows from the entry table itself, so the check uses direct SQL,
        // which the committed-only query could not show.
        logger.rollback(tx2);
        ISQLTemplate sql = TemplateFactory.getInstance().getSQLTemplate();
        assertEquals(0, sql.selectAsInt("SELECT COUNT(*) FROM BC_BPEM_BL_ENTRY WHERE CONTAINER_ID = ?", new Object[] { rolledBack.toBytes() }));

        UID<BLTransactionId> tx3 = UIDS.generateUID(BLTransactionId.class);
        // The tx3 entry is neither committed nor rolled back, so only the cleanup below can remove
        // it.
        logger.log(tx3, rolledBack, LogEvent.TASK_CLAIMED);
        // A cutoff one second ahead puts tx3's entry before it, so cleanup removes all uncommitted
        // entries and tx3's transaction row, while tx1's two committed entries stay.
        logger.cleanupUncommitedEntries(new Timestamp(System.currentTimeMillis() + 1000));
        assertEquals(0, sql.selectAsInt("SELECT COUNT(*) FROM BC_BPEM_BL_ENTRY WHERE COMMITED = 0", null));
        assertEquals(0, sql.selectAsInt("SELECT COUNT(*) FROM BC_BPEM_BL_TRANS WHERE TRANS_ID = ?", new Object[] { tx3.toBytes() }));
        assertEquals(2, entriesOf(committed).size());
    }

    @Test
    void deletesOneEntryContainersAndTimeFrames() throws Exception {
        UID<Flavor> a = container();
        UID<Flavor> b = container();
        UID<Flavor> c = container();
        for (UID<Flavor> id : List.of(a, b, c)) {
            logger.log(id, LogEvent.TASK_CREATED);
            logger.log(id, LogEvent.TASK_CLAIMED);
        }

        // Deletes only the first entry of a and leaves its second.
        logger.deleteLogEntry(entriesOf(a).get(0));
        assertEquals(1, entriesOf(a).size());

        // Deleting by container list clears a and b but leaves c's two entries.
        logger.deleteLogEntries(List.of(a, b));
        assertTrue(entriesOf(a, b).isEmpty());
        assertEquals(2, entriesOf(c).size());

        Timestamp past = new Timestamp(System.currentTimeMillis() - 3_600_000);
        // This frame ends an hour ago, before c's entries were logged, so both stay; the next
        // frame runs from an hour ago to one second ahead and covers them.
        logger.deleteLogEntries(List.of(c), BusinessLogQueryFactory.createTimeFrame(new Timestamp(0), past));
        assertEquals(2, entriesOf(c).size());
        logger.deleteLogEntries(List.of(c), BusinessLogQueryFactory.createTimeFrame(past, new Timestamp(System.currentTimeMillis() + 1000)));
        assertTrue(entriesOf(c).isEmpty());
    }

    @Test
    void refusesNullArguments() {
        // Each null argument, whether container, event, entry, list, time frame or filter, must
        // fail at once with IllegalParameterException.
        UID<Flavor> task = container();
        assertThrows(IllegalParameterException.class, () -> logger.log(null, LogEvent.TASK_CREATED));
        assertThrows(IllegalParameterException.class, () -> logger.log(task, (LogEvent) null));
        assertThrows(IllegalParameterException.class, () -> logger.deleteLogEntry(null));
        assertThrows(IllegalParameterException.class, () -> logger.deleteLogEntries(null));
        assertThrows(IllegalParameterException.class, () -> db.deleteLogEntries(List.of(task), null));
        assertThrows(IllegalParameterException.class, () -> db.getLogEntry(null));
        assertThrows(IllegalParameterException.class, () -> db.getLogEntries(null));
    }
}
