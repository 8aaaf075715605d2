/*
 * Tests the business log query API over four entries that are logged once before all tests, an
 * hour apart and ten days in the past. Each test builds a filter scoped to the two setup
 * containers, runs a query and maps the results back to positions in the setup list with found, so
 * the assertions read as expected positions in result order. Entries 0 and 2 carry an
 * IndexedValuesContext built from 1 and 2, and the index tests match its values by equality and by
 * one-of. Other tests cover the merge of more than 50 containers under a maximum, and archived
 * entries that come from a stub archive bound through JNDI.
 */
package com.sap.bpem.bl.query;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.bpem.base.template.TemplateFactory;
import com.sap.bpem.bl.IBaseLogEntry;
import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.arch.IArchBusinessLogManager;
import com.sap.bpem.bl.exception.IncompatibleFilterOptionException;
import com.sap.bpem.bl.impl.LogEntry;
import com.sap.bpem.bl.logger.IBusinessLogger;
import com.sap.bpem.bl.logger.factory.BusinessLoggerFactory;
import com.sap.bpem.bl.query.factory.BusinessLogQueryFactory;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.ContextItemId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.glx.util.id.flavor.ProcessInstanceId;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.archive.ArchiveBusinessLogManager;

class BusinessLogQueryTest {

    private static final UIDGenerator UIDS = UIDGenerator.getInstance();
    private static final IBusinessLogger LOGGER = BusinessLoggerFactory.getBusinessLogger();
    private static final IBusinessLogQuery QUERY = BusinessLogQueryFactory.getBusinessLogQuery();
    /**
     * BASE lies ten days back, so entries at BASE plus a few hours come before anything logged
     * while the tests run, and the 60-container test places its entries before BASE.
     */
    private static final long BASE = System.currentTimeMillis() - 10 * 86_400_000L;
    private static final long HOUR = 3_600_000L;

    /**
     * Set once in logEntries and read by all tests: a and b hold the setup entries, u1 and u2 are
     * their users.
     */
    private static UID<Flavor> a, b;
    private static UID<IPrincipalId> u1, u2;
    /**
     * Setup entries in logging order; the positions 0 to 3 in assertions index this list.
     */
    private static List<ILogEntry<? extends Flavor>> entries = new ArrayList<ILogEntry<? extends Flavor>>();

    /**
     * Uses process-instance UIDs, cast to Flavor, as fresh container IDs.
     */
    private static UID<Flavor> container() {
        return UIDGenerator.cast(Flavor.class, UIDS.generateUID(ProcessInstanceId.class));
    }

    /**
     * Builds an entry without writing it; the callback casts to the implementation class to set a
     * chosen timestamp, and adds an indexed context only when values is non-null, so null gives an
     * entry with no context and no indexes.
     */
    private static ILogEntry<Flavor> entry(UID<Flavor> container, LogEvent event, UID<IPrincipalId> user, long time, Integer values) {
        ILogEntry<Flavor> e = LOGGER.createLogEntry(container, event, user, x -> {
            ((LogEntry<Flavor>) x).setTimestamp(new Date(time));
            if (values != null) {
                x.setLogEntryContext(new IndexedValuesContext(values));
            }
        });
        return e;
    }

    @BeforeAll
    static void logEntries() throws Exception {
        a = container();
        b = container();
        u1 = UIDS.generateUID(IPrincipalId.class);
        u2 = UIDS.generateUID(IPrincipalId.class);
        // Entries 0 and 1 are in a, 2 and 3 in b; users alternate u1, u2; only 0 and 2 get
        // contexts, built from 1 and 2.
        entries.add(entry(a, LogEvent.PROCESS_INSTANCE_CREATED, u1, BASE + HOUR, 1));
        entries.add(entry(a, LogEvent.TASK_CREATED, u2, BASE + 2 * HOUR, null));
        entries.add(entry(b, LogEvent.PROCESS_INSTANCE_CREATED, u1, BASE + 3 * HOUR, 2));
        entries.add(entry(b, LogEvent.PROCESS_INSTANCE_COMPLETED, u2, BASE + 4 * HOUR, null));
        // Writes the four prebuilt entries in one call, keeping the timestamps set above, which
        // the time-frame filters depend on.
        LOGGER.forceLog(entries);
    }

    /**
     * Returns a new filter each call, limited to containers a and b, so a test can add options
     * without touching other tests' filters.
     */
    private static IQueryFilter filter() throws Exception {
        IQueryFilter filter = BusinessLogQueryFactory.createQueryFilter();
        filter.setContainerIDs(new HashSet<UID<Flavor>>(List.of(a, b)));
        return filter;
    }

    /** The positions in entries of the given results, in result order. */
    private static List<Integer> found(List<? extends IBaseLogEntry> result) {
        // For each result, scans entries for the same ID; a result outside the setup list maps to
        // -1, so an unexpected entry fails the list comparison instead of throwing.
        List<Integer> positions = new ArrayList<Integer>();
        for (IBaseLogEntry e : result) {
            int i = 0;
            while (i < entries.size() && !entries.get(i).getLogEntryID().equals(e.getLogEntryID())) {
                i++;
            }
            positions.add(i < entries.size() ? i : -1);
        }
        return positions;
    }

    @Test
    void queriesEntriesFullEntriesIndexedEntriesAndContextItems() throws Exception {
        // All four come back in the order they were logged, which is also timestamp order.
        List<ILogEntry> plain = QUERY.getLogEntries(filter());
        assertEquals(List.of(0, 1, 2, 3), found(plain));
        assertEquals(LogEvent.TASK_CREATED, plain.get(1).getLogEvent());
        assertEquals(u2, plain.get(1).getUserID());

        // The full query adds contexts: entry 2's gives back 2, and entry 1, logged without one,
        // has none.
        List<ILogEntry> full = QUERY.getFullLogEntries(filter());
        assertEquals(List.of(0, 1, 2, 3), found(full));
        assertEquals(2, ((IndexedValuesContext) full.get(2).getLogEntryContext()).getN());
        assertNull(full.get(1).getLogEntryContext());

        List<ILogEntryIndexed> indexed = QUERY.getIndexedLogEntries(filter());
        assertEquals(List.of(0, 1, 2, 3), found(indexed));
        // The 24 names in the value-type test, plus calendar and the tags list index, make the 26
        // indexes of entry 0.
        assertEquals(26, indexed.get(0).getIndexes().size());
        assertEquals("s1", indexed.get(0).getIndexByName("string").getValue());
        assertEquals(1, indexed.get(0).getIndexByName("int").getValue());
        assertEquals(IndexedValuesContext.uid(1), indexed.get(0).getIndexByName("uid").getValue());
        // The list index's value is a collection; copying it into an ArrayList lets it be compared
        // with a list.
        assertEquals(List.of("tag1"), new ArrayList<Object>((java.util.Collection<?>) indexed.get(0).getIndexByName("tags").getValue()));
        assertTrue(indexed.get(1).getIndexes().isEmpty());

        UID<ContextItemId> item1 = UIDS.generateUID(ContextItemId.class);
        UID<ContextItemId> item2 = UIDS.generateUID(ContextItemId.class);
        UID<ContextItemId> item3 = UIDS.generateUID(ContextItemId.class);
        // Context items are written straight into the item table, two for a and one for b, since
        // the query API only reads them.
        for (Object[] row : new Object[][] { { item1, a }, { item2, a }, { item3, b } }) {
            TemplateFactory.getInstance().getSQLTemplate().update("INSERT INTO BC_BPEM_CTX_ITEM (ITEM_ID, CONTAINER_ID) VALUES (?, ?)",
                    new Object[] { ((UID<?>) row[0]).toBytes(), ((UID<?>) row[1]).toBytes() });
        }
        // Looking up a returns its two items and a with b all three; IDs are compared as hex
        // strings because the result is typed as Flavor UIDs.
        assertEquals(Set.of(item1.toHexString(), item2.toHexString()), hex(QUERY.getContextItemIDs(List.of(a))));
        assertEquals(Set.of(item1.toHexString(), item2.toHexString(), item3.toHexString()), hex(QUERY.getContextItemIDs(List.of(a, b))));
    }

    /**
     * Turns the IDs into a set of hex strings, so results compare regardless of order and UID
     * flavor.
     */
    private static Set<String> hex(List<UID<Flavor>> ids) {
        Set<String> result = new HashSet<String>();
        for (UID<Flavor> id : ids) {
            result.add(id.toHexString());
        }
        return result;
    }

    @Test
    void appliesEachFilterOption() throws Exception {
        IQueryFilter times = filter();
        // Two frames, each two milliseconds wide, around entries 0 (BASE+HOUR) and 2 (BASE+3*HOUR)
        // pick those two; an entry in any one frame matches.
        times.setTimeFrames(new HashSet<ITimeFrame>(List.of(
                BusinessLogQueryFactory.createTimeFrame(new Timestamp(BASE + HOUR - 1), new Timestamp(BASE + HOUR + 1)),
                BusinessLogQueryFactory.createTimeFrame(new Timestamp(BASE + 3 * HOUR - 1), new Timestamp(BASE + 3 * HOUR + 1)))));
        assertEquals(List.of(0, 2), found(QUERY.getLogEntries(times)));

        IQueryFilter events = filter();
        events.setEventTypes(new HashSet<LogEvent>(List.of(LogEvent.PROCESS_INSTANCE_CREATED)));
        assertEquals(List.of(0, 2), found(QUERY.getLogEntries(events)));

        IQueryFilter containers = filter();
        // Setting containers replaces a and b, so only b's entries 2 and 3 come back.
        containers.setContainerIDs(new HashSet<UID<Flavor>>(List.of(b)));
        assertEquals(List.of(2, 3), found(QUERY.getLogEntries(containers)));

        IQueryFilter users = filter();
        users.setUsers(new HashSet<UID<IPrincipalId>>(List.of(u2)));
        assertEquals(List.of(1, 3), found(QUERY.getLogEntries(users)));

        IQueryFilter search = filter();
        // The search string occurs only in entry 2, whose context was built from 2; entry 0's tag
        // is "tag1".
        search.setSearchString("tag2");
        assertEquals(List.of(2), found(QUERY.getLogEntries(search)));

        IQueryFilter max = filter();
        // A maximum of 3 keeps the first three in time order, for plain and indexed queries alike.
        max.setMaxLogEntries(3);
        assertEquals(List.of(0, 1, 2), found(QUERY.getLogEntries(max)));
        assertEquals(List.of(0, 1, 2), found(QUERY.getIndexedLogEntries(max)));

        IQueryFilter logId = filter();
        // The ID is set and the LOG_ID option is switched on with setFilterActive, so only entry 1
        // matches.
        logId.setLogId(entries.get(1).getLogEntryID());
        logId.setFilterActive(FilterOption.LOG_ID, true);
        assertEquals(List.of(1), found(QUERY.getLogEntries(logId)));

        UID<Flavor> uncommitted = container();
        // Logged under a new transaction that is never committed, so a filter on just this
        // container returns nothing.
        LOGGER.log(UIDS.generateUID(com.sap.glx.util.id.flavor.BLTransactionId.class), uncommitted, LogEvent.PROCESS_INSTANCE_FAILED);
        IQueryFilter none = BusinessLogQueryFactory.createQueryFilter();
        none.setContainerIDs(new HashSet<UID<Flavor>>(List.of(uncommitted)));
        assertTrue(QUERY.getLogEntries(none).isEmpty(), "only committed entries come back");
    }

    /**
     * Checks one index name both ways: equals on the first value must match only entry 0, and
     * one-of on both values must match entries 0 and 2, whose contexts were built from 1 and 2.
     */
    private static void assertIndexMatch(String name, IComparisonValue first, IComparisonValue second) throws Exception {
        IQueryFilter equals = filter();
        IndexFilter byEquals = BusinessLogQueryFactory.createIndexFilter();
        byEquals.addEqualsComparison(name, first);
        equals.setIndexFilter(byEquals);
        assertEquals(List.of(0), found(QUERY.getLogEntries(equals)), name + " equals");

        IQueryFilter oneOf = filter();
        IndexFilter byOneOf = BusinessLogQueryFactory.createIndexFilter();
        byOneOf.addOneOfComparison(name, Arrays.asList(first, second));
        oneOf.setIndexFilter(byOneOf);
        assertEquals(List.of(0, 2), found(QUERY.getLogEntries(oneOf)), name + " one of");
    }

    @Test
    void filtersByIndexesOfEveryValueType() throws Exception {
        // One factory builds comparison values of each Java type; each pair holds the value
        // derived from 1 and the one derived from 2.
        IndexFilter f = BusinessLogQueryFactory.createIndexFilter();
        assertIndexMatch("string", f.createComparisonValue("s1"), f.createComparisonValue("s2"));
        assertIndexMatch("int", f.createComparisonValue(1), f.createComparisonValue(2));
        assertIndexMatch("integer", f.createComparisonValue(Integer.valueOf(1)), f.createComparisonValue(Integer.valueOf(2)));
        assertIndexMatch("byte", f.createComparisonValue((byte) 1), f.createComparisonValue((byte) 2));
        assertIndexMatch("boxedByte", f.createComparisonValue(Byte.valueOf((byte) 1)), f.createComparisonValue(Byte.valueOf((byte) 2)));
        assertIndexMatch("short", f.createComparisonValue((short) 1), f.createComparisonValue((short) 2));
        assertIndexMatch("boxedShort", f.createComparisonValue(Short.valueOf((short) 1)), f.createComparisonValue(Short.valueOf((short) 2)));
        assertIndexMatch("long", f.createComparisonValue(1L), f.createComparisonValue(2L));
        assertIndexMatch("boxedLong", f.createComparisonValue(Long.valueOf(1)), f.createComparisonValue(Long.valueOf(2)));
        assertIndexMatch("float", f.createComparisonValue(1.5f), f.createComparisonValue(2.5f));
        assertIndexMatch("boxedFloat", f.createComparisonValue(Float.valueOf(1.5f)), f.createComparisonValue(Float.valueOf(2.5f)));
        assertIndexMatch("double", f.createComparisonValue(1.25), f.createComparisonValue(2.25));
        assertIndexMatch("boxedDouble", f.createComparisonValue(Double.valueOf(1.25)), f.createComparisonValue(Double.valueOf(2.25)));
        assertIndexMatch("boolean", f.createComparisonValue(true), f.createComparisonValue(false));
        assertIndexMatch("boxedBoolean", f.createComparisonValue(Boolean.TRUE), f.createComparisonValue(Boolean.FALSE));
        assertIndexMatch("char", f.createComparisonValue('b'), f.createComparisonValue('c'));
        assertIndexMatch("character", f.createComparisonValue(Character.valueOf('b')), f.createComparisonValue(Character.valueOf('c')));
        assertIndexMatch("date", f.createComparisonValue(new Date(1000L)), f.createComparisonValue(new Date(2000L)));
        assertIndexMatch("timestamp", f.createComparisonValue(new Timestamp(1000L)), f.createComparisonValue(new Timestamp(2000L)));
        assertIndexMatch("xmlCalendar", f.createComparisonValue(IndexedValuesContext.xmlCalendar(1)),
                f.createComparisonValue(IndexedValuesContext.xmlCalendar(2)));
        // The byte arrays differ only in the first element, so the match must compare the whole
        // array.
        assertIndexMatch("bytes", f.createComparisonValue(new byte[] { 1, 7 }), f.createComparisonValue(new byte[] { 2, 7 }));
        assertIndexMatch("uid", f.createComparisonValue(IndexedValuesContext.uid(1)), f.createComparisonValue(IndexedValuesContext.uid(2)));
        // 10^20 plus 1 and plus 2 exceed Long.MAX_VALUE, about 9.2 times 10^18, so they do not fit
        // a long.
        assertIndexMatch("bigInteger", f.createComparisonValue(BigInteger.TEN.pow(20).add(BigInteger.ONE)),
                f.createComparisonValue(BigInteger.TEN.pow(20).add(BigInteger.TWO)));
        assertIndexMatch("bigDecimal", f.createComparisonValue(new BigDecimal("1.125")), f.createComparisonValue(new BigDecimal("2.125")));
    }

    @Test
    void filtersByCalendarIndex() throws Exception {
        IndexFilter f = BusinessLogQueryFactory.createIndexFilter();
        assertIndexMatch("calendar", f.createComparisonValue(IndexedValuesContext.calendar(1)),
                f.createComparisonValue(IndexedValuesContext.calendar(2)));
    }

    @Test
    void oneOfWithNullMatchesOnlyNullValuesOfThatIndex() throws Exception {
        IndexFilter f = BusinessLogQueryFactory.createIndexFilter();
        // The one-of list holds null beside a real value; the result still has only entry 0, as
        // the comment below explains.
        f.addOneOfComparison("string", Arrays.asList(f.createComparisonValue("s1"), null));
        IQueryFilter filter = filter();
        filter.setIndexFilter(f);
        // entry 2 has no "string" value s1, but its list index "tags" stores a row with a null value
        assertEquals(List.of(0), found(QUERY.getLogEntries(filter)));
    }

    @Test
    void mergesMoreThan50ContainersWithinTheMaximum() throws Exception {
        List<ILogEntry<? extends Flavor>> many = new ArrayList<ILogEntry<? extends Flavor>>();
        HashSet<UID<Flavor>> containers = new HashSet<UID<Flavor>>();
        // Sixty new containers, one entry each, an hour apart before BASE and oldest first, so
        // their time order matches creation order.
        for (int i = 0; i < 60; i++) {
            UID<Flavor> c = container();
            containers.add(c);
            many.add(entry(c, LogEvent.PROCESS_INSTANCE_CREATED, u1, BASE - (60 - i) * HOUR, null));
        }
        LOGGER.forceLog(many);
        IQueryFilter filter = BusinessLogQueryFactory.createQueryFilter();
        filter.setContainerIDs(containers);
        // All 60 come back even though the query spans more than 50 containers.
        assertEquals(60, QUERY.getLogEntries(filter).size());
        // With a maximum of 55, both the full and the indexed query must return exactly 55, and
        // the full result stays in nondecreasing timestamp order.
        filter.setMaxLogEntries(55);
        List<ILogEntry> result = QUERY.getFullLogEntries(filter);
        assertEquals(55, result.size());
        for (int i = 1; i < result.size(); i++) {
            assertTrue(result.get(i - 1).getTimestamp().compareTo(result.get(i).getTimestamp()) <= 0, "merged in time order");
        }
        assertEquals(55, QUERY.getIndexedLogEntries(filter).size());
    }

    @Test
    void appendsArchivedEntriesAndRefusesUnsupportedOptions() throws Exception {
        ArchiveBusinessLogManager archive = new ArchiveBusinessLogManager();
        Properties props = new Properties();
        props.put("domain", "true");
        // Binds the stub archive under the archive manager's JNDI name, which is how queries with
        // archive search reach it.
        new InitialContext(props).rebind(IArchBusinessLogManager.JNDI_NAME, archive);
        // Three archived entries: in a, one with a context built from 3 and one without; one in a
        // new container, which the filter on a excludes.
        ILogEntry<Flavor> archived = entry(a, LogEvent.PROCESS_INSTANCE_CREATED, u1, BASE - HOUR, 3);
        archive.archive(archived);
        ILogEntry<Flavor> withoutContext = entry(a, LogEvent.PROCESS_INSTANCE_COMPLETED, u1, BASE - HOUR, null);
        archive.archive(withoutContext);
        archive.archive(entry(container(), LogEvent.PROCESS_INSTANCE_CREATED, u1, BASE - HOUR, null));

        IQueryFilter filter = BusinessLogQueryFactory.createQueryFilter();
        filter.setContainerIDs(new HashSet<UID<Flavor>>(List.of(a)));
        filter.setEventTypes(new HashSet<LogEvent>(List.of(LogEvent.PROCESS_INSTANCE_CREATED)));
        filter.setSearchInArchive(true);
        // The database gives entry 0 and the archive gives archived; the archived one comes second
        // although its time, BASE - HOUR, is earlier.
        List<ILogEntry> result = QUERY.getLogEntries(filter);
        assertEquals(2, result.size());
        assertEquals(entries.get(0).getLogEntryID(), result.get(0).getLogEntryID());
        assertEquals(archived.getLogEntryID(), result.get(1).getLogEntryID(), "archived entries come after the database's");

        List<ILogEntryIndexed> indexed = QUERY.getIndexedLogEntries(filter);
        // Indexes of an archived entry come from its context, so the entry built from 3 reports
        // "s3".
        assertEquals("s3", indexed.get(1).getIndexByName("string").getValue());

        filter.setEventTypes(new HashSet<LogEvent>(List.of(LogEvent.PROCESS_INSTANCE_COMPLETED)));
        // No database entry in a has the completed event, since entry 3 is in b, so the only
        // result is the archived entry without a context.
        indexed = QUERY.getIndexedLogEntries(filter);
        assertEquals(1, indexed.size());
        assertEquals(withoutContext.getLogEntryID(), indexed.get(0).getLogEntryID());
        assertTrue(indexed.get(0).getIndexes().isEmpty(), "an archived entry without a context has no indexes");

        // Without an event restriction, a has two database entries and two archived ones, four in
        // all, which the maximum cuts to 3.
        filter.setEventTypes(new HashSet<LogEvent>());
        filter.setMaxLogEntries(3);
        assertEquals(3, QUERY.getFullLogEntries(filter).size(), "the archive fills up to the maximum");

        IQueryFilter timed = BusinessLogQueryFactory.createQueryFilter();
        timed.setContainerIDs(new HashSet<UID<Flavor>>(List.of(a)));
        // A time frame is set first, so turning on archive search afterwards is refused by the
        // setter itself.
        timed.setTimeFrame(BusinessLogQueryFactory.createTimeFrame(new Timestamp(0), new Timestamp(BASE)));
        assertThrows(IncompatibleFilterOptionException.class, () -> timed.setSearchInArchive(true));
    }
}
