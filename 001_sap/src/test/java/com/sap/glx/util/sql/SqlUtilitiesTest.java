/*
 * Checks that StatementSplitter runs a statement once per bundle of at most 40 values from a long
 * value list and signals the end with null, and that DBUtil closes JDBC resources and builds
 * selection placeholder text. Both tests use a named in-memory H2 database.
 */
package com.sap.glx.util.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SqlUtilitiesTest {

    private static Connection open() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        return DriverManager.getConnection("jdbc:h2:mem:splitter;DB_CLOSE_DELAY=-1");
    }

    @Test
    void splitsLongValueListsInBundlesOf40() throws Exception {
        try (Connection c = open(); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE SPLIT (ID INT PRIMARY KEY, FLAG INT)");
            List<Integer> ids = new ArrayList<Integer>();
            for (int i = 1; i <= 85; i++) {
                s.execute("INSERT INTO SPLIT VALUES (" + i + ", 0)");
                ids.add(i);
            }

            // The statement ends at the compared column; each call of execute completes it for the
            // next bundle of IDs.
            StatementSplitter.SelectStatementSplitter select = new StatementSplitter.SelectStatementSplitter(c,
                    "SELECT COUNT(*) FROM SPLIT WHERE ID", ids);
            List<Integer> bundles = new ArrayList<Integer>();
            // execute gives null once no bundle is left: 85 IDs make bundles of 40, 40 and 5.
            for (ResultSet rs = select.execute(); rs != null; rs = select.execute()) {
                rs.next();
                bundles.add(rs.getInt(1));
            }
            assertEquals(List.of(40, 40, 5), bundles);
            // Calling again after the null result throws IndexOutOfBoundsException.
            assertThrows(IndexOutOfBoundsException.class, select::execute);

            // List.of(1) fills the FLAG placeholder; the first 45 IDs split into 40 and 5 updated
            // rows.
            StatementSplitter.ModifyStatementSplitter update = new StatementSplitter.ModifyStatementSplitter(c,
                    "UPDATE SPLIT SET FLAG = ? WHERE ID", List.of(1), ids.subList(0, 45), null);
            List<Integer> counts = new ArrayList<Integer>();
            for (Integer n = update.execute(); n != null; n = update.execute()) {
                counts.add(n);
            }
            assertEquals(List.of(40, 5), counts);
            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM SPLIT WHERE FLAG = 1");
            rs.next();
            assertEquals(45, rs.getInt(1));
        }
    }

    @Test
    void finalizesResourcesAndBuildsParameterTemplates() throws Exception {
        Connection c = open();
        Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT 1");
        // Closes the result set, the statement and the connection in one call.
        DBUtil.finalizeDB(c, s, rs);
        assertTrue(rs.isClosed());
        assertTrue(s.isClosed());
        assertTrue(c.isClosed());

        // One value gives "= ?"; more give an IN list with one placeholder each.
        assertEquals("= ?", DBUtil.getSelectionParameterTemplate(1));
        assertEquals("IN (?,?,?)", DBUtil.getSelectionParameterTemplate(3));
    }
}
