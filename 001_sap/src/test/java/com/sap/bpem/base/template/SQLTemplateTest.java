/*
 * Runs the SQL template layer end to end: single selects and updates with paging, batches,
 * compound commands, a custom failure callback, the command processor under a transaction
 * controller, the connection factories and the connector's naming lookup. A one-time setup creates
 * one two-column table per test, so each test writes to its own table and can count its rows
 * without seeing the others' data. All tests share one static template from the template factory.
 * Several tests count open database sessions before and after their work to show that every
 * connection taken for a transaction is closed again.
 */
package com.sap.bpem.base.template;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.bpem.base.command.ICommand;
import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.processor.ICommandProcessor;
import com.sap.bpem.base.command.processor.SingleCommandFailureReportingException;
import com.sap.bpem.base.command.sql.DefaultFailedCommandExecutionCallback;
import com.sap.bpem.base.command.sql.ITicketFactory;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.bpem.base.command.sql.transaction.TicketRequiredFactory;
import com.sap.bpem.base.command.sql.transaction.TicketRequiredNewFactory;
import com.sap.bpem.base.connection.DBConnection;
import com.sap.bpem.base.connection.DBConstants;
import com.sap.bpem.base.connection.IConnectionFactory;
import com.sap.bpem.base.connection.OpenSQLConnectionFactory;
import com.sap.bpem.base.connection.OpenSQLNewConnectionFactory;
import com.sap.bpem.base.template.command.IGenericSQLCommand;
import com.sap.bpem.base.template.command.impl.GenericCompoundSQLCommand;
import com.sap.bpem.base.template.mapper.IRowMapper;
import com.sap.bpem.base.template.mapper.RowMapperException;
import com.sap.glx.util.ConnectionException;
import com.sap.glx.util.Connector;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.transaction.TransactionSynchronizationRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SQLTemplateTest {

    /**
     * Turns each row into "ID:NAME", so row 3 gives "3:item3"; a SQLException from the result set
     * is wrapped so the mapper reports failures through RowMapperException.
     */
    private static final IRowMapper<String> NAME_MAPPER = rs -> {
        try {
            return rs.getInt("ID") + ":" + rs.getString("NAME");
        } catch (SQLException e) {
            throw new RowMapperException(e);
        }
    };

    /**
     * Set once in createTables and then used by every test, including the row and session counting
     * helpers.
     */
    private static ISQLTemplate template;

    @BeforeAll
    static void createTables() throws Exception {
        template = TemplateFactory.getInstance().getSQLTemplate();
        // Each name matches the table of exactly one test, so each test starts from an empty table
        // of its own.
        for (String table : new String[] { "ITEMS", "BATCH", "COMPOUND", "CUSTOM", "PROCESSOR", "BRACKET" }) {
            template.update("CREATE TABLE " + table + " (ID INT PRIMARY KEY, NAME VARCHAR(20))", null);
        }
    }

    private static int count(String table) throws TemplateException {
        // Passes null parameters because the statement has no placeholders; the count comes back
        // as an int.
        return template.selectAsInt("SELECT COUNT(*) FROM " + table, null);
    }

    private static int openSessions() throws TemplateException {
        // Each session row stands for an open connection, so equal counts before and after a test
        // show that it leaked none.
        return template.selectAsInt("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS", null);
    }

    @Test
    void selectsUpdatesAndDeletesRows() throws Exception {
        // Taken before the inserts so that the last assertion compares against the state before
        // this test.
        int sessions = openSessions();
        for (int i = 1; i <= 5; i++) {
            assertEquals(1, template.update("INSERT INTO ITEMS VALUES (?, ?)", new Object[] { i, "item" + i }));
        }
        // Without parameters every row is returned in ID order.
        assertEquals(List.of("1:item1", "2:item2", "3:item3", "4:item4", "5:item5"),
                template.selectAsList("SELECT * FROM ITEMS ORDER BY ID", NAME_MAPPER));
        assertEquals(List.of("4:item4", "5:item5"),
                template.selectAsList("SELECT * FROM ITEMS WHERE ID > ? ORDER BY ID", new Object[] { 3 }, NAME_MAPPER));
        // Offset 1 skips item1 and the limit 2 stops after item3, so only rows 2 and 3 come back.
        assertEquals(List.of("2:item2", "3:item3"),
                template.selectAsList("SELECT * FROM ITEMS ORDER BY ID", NAME_MAPPER, new SQLTemplateParameters(1, 2)));
        assertEquals("3:item3", template.selectAsObject("SELECT * FROM ITEMS WHERE ID = ?", new Object[] { 3 }, NAME_MAPPER));
        // No row has ID 9, so selectAsObject gives null instead of throwing.
        assertNull(template.selectAsObject("SELECT * FROM ITEMS WHERE ID = ?", new Object[] { 9 }, NAME_MAPPER));
        assertEquals("item2", template.selectAsString("SELECT NAME FROM ITEMS WHERE ID = ?", new Object[] { 2 }));
        // COUNT(*) is read as a long, here 5 after the five inserts.
        assertEquals(5L, template.selectAsLong("SELECT COUNT(*) FROM ITEMS", null));
        // Removes IDs 1 and 2 and returns that count, which leaves 3 rows.
        assertEquals(2, template.delete("DELETE FROM ITEMS WHERE ID <= ?", new Object[] { 2 }));
        assertEquals(3, count("ITEMS"));
        assertEquals(sessions, openSessions(), "every connection is closed after its transaction");
    }

    @Test
    void batchesParameterRows() throws Exception {
        // A new batch template per use; rows queue until executeBatch runs them.
        ISQLBatchTemplate batch = TemplateFactory.getInstance().createSQLBatchTemplate();
        batch.setSQLStatement("INSERT INTO BATCH VALUES (?, ?)");
        for (int i = 1; i <= 3; i++) {
            batch.addBatchParameters(new Object[] { i, "row" + i });
        }
        assertEquals(3, batch.getBatchCount());
        // One update count per queued row, each inserting one row.
        assertArrayEquals(new int[] { 1, 1, 1 }, batch.executeBatch());
        assertEquals(3, count("BATCH"));
        assertEquals(0, batch.getBatchCount(), "a run clears the batched rows");

        // The same template is used again after its run emptied the queue.
        batch.addBatchParameters(new Object[] { 4, "row4" });
        assertArrayEquals(new int[] { 1 }, batch.executeBatch(), "a reused template runs only the new rows");
        assertEquals(4, count("BATCH"));
    }

    @Test
    void compoundCommandIsAllOrNothing() throws Exception {
        int sessions = openSessions();
        // A compound template gathers update commands and runs them together, so either all of
        // them take effect or none does.
        ICompoundCommandTemplate compound = TemplateFactory.getInstance().getSQLTemplateFactory().createCompoundSQLTemplate();
        compound.addCommand(template.updateCommand("INSERT INTO COMPOUND VALUES (?, ?)", new Object[] { 1, "first" }));
        // This command targets a table that does not exist, so the compound fails and the first
        // insert is undone as well, which leaves COMPOUND empty.
        compound.addCommand(template.updateCommand("INSERT INTO MISSING_TABLE VALUES (?)", new Object[] { 2 }));
        assertThrows(TemplateException.class, compound::executeCompoundCommand);
        assertEquals(0, count("COMPOUND"));

        // Drops the failed commands before the working pair is added.
        compound.clear();
        compound.addCommand(template.updateCommand("INSERT INTO COMPOUND VALUES (?, ?)", new Object[] { 1, "first" }));
        compound.addCommand(template.updateCommand("INSERT INTO COMPOUND VALUES (?, ?)", new Object[] { 2, "second" }));
        compound.executeCompoundCommand();
        assertEquals(2, count("COMPOUND"));

        compound.clear();
        compound.addCommand(template.updateCommand("UPDATE COMPOUND SET NAME = ? WHERE ID = ?", new Object[] { "again", 1 }));
        compound.executeCompoundCommand();
        // Running the same compound twice shows that its command can run again after the first run
        // closed it.
        compound.executeCompoundCommand(); // its closed command is prepared again
        assertEquals(sessions, openSessions());
    }

    @Test
    void nonFatalCallbackKeepsTheTransactionsOtherWork() throws Exception {
        // The callback returns false for every failure, and this template keeps the transaction's
        // other work.
        ISQLTemplate tolerant = TemplateFactory.getInstance().createCustomSQLTemplate(e -> false);
        // Opens a transaction level so that both updates below share one transaction.
        TransactionTicket ticket = TxManager.required();
        try {
            tolerant.update("INSERT INTO CUSTOM VALUES (?, ?)", new Object[] { 1, "kept" });
            // The duplicate key fails, yet the first row survives the commit, so one row is
            // counted afterwards.
            assertThrows(TemplateException.class, () -> tolerant.update("INSERT INTO CUSTOM VALUES (?, ?)", new Object[] { 1, "duplicate" }));
            TxManager.commitLevel(ticket);
        } finally {
            // Leaves the level in finally, so the level ends even when an assertion above fails.
            TxManager.leaveLevel(ticket);
        }
        assertEquals(1, count("CUSTOM"));

        // The same sequence with the default template: the failure marks the transaction
        // rollback-only, the commit throws, and row 2 is lost, so the count stays 1.
        TransactionTicket second = TxManager.required();
        try {
            template.update("INSERT INTO CUSTOM VALUES (?, ?)", new Object[] { 2, "lost" });
            assertThrows(TemplateException.class, () -> template.update("INSERT INTO CUSTOM VALUES (?, ?)", new Object[] { 2, "duplicate" }));
            assertTrue(TxManager.isTxMarkedRollback(), "the default callback takes every failure as fatal");
            assertThrows(com.sap.transaction.TxRollbackException.class, () -> TxManager.commitLevel(second));
        } finally {
            TxManager.leaveLevel(second);
        }
        assertEquals(1, count("CUSTOM"));
    }

    /**
     * Builds a controller from the given connection and ticket factories, the default failure
     * callback, and the transaction synchronization registry looked up in the naming context
     * opened with the "domain" property.
     */
    private static TransactionCommandController controller(IConnectionFactory connections, ITicketFactory tickets) throws Exception {
        Properties props = new Properties();
        props.put("domain", "true");
        TransactionSynchronizationRegistry tsr = (TransactionSynchronizationRegistry) new InitialContext(props)
                .lookup("java:comp/TransactionSynchronizationRegistry");
        return new TransactionCommandController(connections, tickets, new DefaultFailedCommandExecutionCallback(), tsr);
    }

    @Test
    void commandProcessorCollectsFailedCommands() throws Exception {
        TransactionCommandController controller = controller(
                new OpenSQLConnectionFactory(UIDGenerator.getInstance(), DBConstants.DATA_SOURCE_NAME), new TicketRequiredFactory());
        CommandProcessorFactory factory = new CommandProcessorFactory();
        ICommandProcessor processor = factory.getCommandProcessor(controller);
        ICommand good = template.updateCommand("INSERT INTO PROCESSOR VALUES (?, ?)", new Object[] { 1, "good" });
        // Three values for a two-column table, so this command fails at execution.
        ICommand bad = template.updateCommand("INSERT INTO PROCESSOR VALUES (?, ?, ?)", new Object[] { 2, "bad", 3 });
        processor.addCommand(good);
        processor.addCommand(bad);
        // execute returns false once any command fails; the failed and successful commands are
        // then reported apart.
        assertFalse(processor.execute());
        assertArrayEquals(new ICommand[] { bad }, processor.failedCommands());
        assertArrayEquals(new ICommand[] { good }, processor.successCommands());
        assertNotNull(processor.getFailure(bad));
        // The default callback takes the failure as fatal, so the good insert is rolled back with
        // it.
        assertEquals(0, count("PROCESSOR"), "a fatal failure rolls back the whole bracket");

        // Two runs, each with a new failing one-value insert; each exception holds one failure, so
        // failures of earlier runs are not reported again.
        for (int run = 1; run <= 2; run++) {
            processor.addCommand(template.updateCommand("INSERT INTO PROCESSOR VALUES (?)", new Object[] { 4 }));
            SingleCommandFailureReportingException e = assertThrows(SingleCommandFailureReportingException.class, processor::executeSafe);
            assertEquals(1, e.getFailures().length, "each run reports only its own failures");
        }

        // Collects every child handed to the compound's hook after its execution.
        List<ICommand> cleanedUp = new ArrayList<>();
        IGenericSQLCommand failingChild = template.updateCommand("INSERT INTO MISSING_TABLE VALUES (?)", new Object[] { 5 });
        processor.addCommand(new GenericCompoundSQLCommand(List.of(failingChild)) {
            @Override
            public void afterExecutionOfChild(ICommand child) {
                cleanedUp.add(child);
            }
        });
        assertFalse(processor.execute());
        // The hook runs even though the child failed.
        assertEquals(List.of(failingChild), cleanedUp, "a failing child is cleaned up too");
        // Hands the processor back to the factory that gave it out.
        factory.releaseCommandProcessor(processor);
    }

    @Test
    void bracketWithoutConnectionLeavesTheOuterBracketsConnection() throws Exception {
        // The outer controller takes its connection from the sharing factory inside a
        // required-ticket transaction.
        TransactionCommandController outer = controller(
                new OpenSQLConnectionFactory(UIDGenerator.getInstance(), DBConstants.DATA_SOURCE_NAME), new TicketRequiredFactory());
        // A factory that never yields a connection, used with a requires-new ticket for the inner
        // bracket.
        TransactionCommandController failing = controller(new IConnectionFactory() {
            public DBConnection getConnection() throws CommandProcessorException {
                throw new CommandProcessorException("no connection");
            }

            public void closeConnection(DBConnection connection) {
            }
        }, new TicketRequiredNewFactory());
        ICommand insert = template.updateCommand("INSERT INTO BRACKET VALUES (?, ?)", new Object[] { 1, "outer" });
        outer.beforeProcessing();
        // The inner bracket fails to start; afterProcessing is still called to close it before the
        // outer bracket goes on.
        assertThrows(CommandProcessorException.class, failing::beforeProcessing);
        failing.afterProcessing();
        // The outer bracket then runs its insert on its own connection, and the row is committed,
        // as the count of 1 shows.
        outer.beforeExecution(insert);
        outer.execute(insert);
        outer.afterExecution(insert);
        outer.afterProcessing();
        assertEquals(1, count("BRACKET"));
    }

    @Test
    void connectionFactoriesCloseOnlyTheCallersConnection() throws Exception {
        // While a connection from this factory is open, a second call gets a connection marked as
        // shared.
        OpenSQLConnectionFactory sharing = new OpenSQLConnectionFactory(UIDGenerator.getInstance(), DBConstants.DATA_SOURCE_NAME);
        DBConnection outer = sharing.getConnection();
        DBConnection nested = sharing.getConnection();
        assertTrue(nested.isShared());
        // Closing the nested one leaves the outer connection open; closing the outer one closes
        // it.
        sharing.closeConnection(nested);
        assertFalse(outer.getConnection().isClosed(), "a nested caller leaves the outer connection open");
        sharing.closeConnection(outer);
        assertTrue(outer.getConnection().isClosed());

        // This factory gives each call its own connection, and closing each one closes its own.
        OpenSQLNewConnectionFactory fresh = new OpenSQLNewConnectionFactory(UIDGenerator.getInstance(), DBConstants.DATA_SOURCE_NAME);
        DBConnection first = fresh.getConnection();
        DBConnection second = fresh.getConnection();
        fresh.closeConnection(first);
        fresh.closeConnection(second);
        assertTrue(first.getConnection().isClosed(), "each connection is closed, not only the latest");
        assertTrue(second.getConnection().isClosed());
    }

    @Test
    void connectorLooksUpBoundServices() throws Exception {
        Properties props = new Properties();
        // The same "domain" property that controller() uses to reach the naming context.
        props.put("domain", "true");
        Runnable service = () -> {
        };
        // Binds a service object under a name so the connector can look it up.
        new InitialContext(props).bind("test/Runnable", service);
        Connector connector = new Connector();
        assertSame(service, connector.getConnection(Runnable.class, "test/Runnable"));
        // A name with nothing bound leads to ConnectionException.
        assertThrows(ConnectionException.class, () -> connector.getConnection(Object.class, "test/Missing"));
    }
}
