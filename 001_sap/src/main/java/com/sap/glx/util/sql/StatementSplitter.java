package com.sap.glx.util.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class is an utility, that helps to compose and execute SQL statement that depend of a variable length value
 * list.</p> <p>In JDBC there is no direct way to accomplish the following task with Prepared Statements:</p> <p><br>
 * <code><b>PreparedStatement</b> ps = connection.prepareStatement("SELECT fieldValue FROM tableSample
 * WHERE id1 IN (?,?)");<br>
 * ps.executeQuery(1, 2);<br>
 * ...<br>
 * <b>PreparedStatement</b> ps = connection.prepareStatement("SELECT fieldValue FROM tableSample
 * WHERE id1 IN (?,?,?)");<br>
 * ps.executeQuery(1, 2, 3);<br>
 * ...<br>
 * <b>PreparedStatement</b> ps = connection.prepareStatement("SELECT fieldValue FROM tableSample
 * WHERE id1 IN (?,?,?,?)");<br>
 * ps.executeQuery(1, 2, 3, 4);<br>
 * ...<br>
 * </code><br> Some JDBC compatible databases involve a large degree of overhead when each individual Prepared Statement
 * is compiled and executed, even though the variables in each Prepared Statement are bound. For this reason it is
 * important to reuse as many common Prepared Statements as possible and settle on a maximum number of binding
 * variables.<br> Therefore a best practice is to split the total amount of binding variables over Prepared Statements
 * with up to N binding variables:<br> <code><b>PreparedStatement</b> ps = connection.prepareStatement("SELECT fieldValue
 * FROM tableSample WHERE id1 IN (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");<br>
 * // N = 40 ps.executeQuery(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
 * 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40);<br> ...<br> <b>PreparedStatement</b> ps =
 * connection.prepareStatement("SELECT fieldValue FROM tableSample WHERE id1 IN (?,?)");<br> ps.executeQuery(41, 42);<br>
 * ...<br> </code></p> <p>In this example 2 Prepared Statements were created, executed respectively (with a total of 42
 * binding variables).</p> <p>In order to do so, this class provides a number of iterator methods to create SQL
 * statement with approperiate prepared statement parameters. A typical use-case in a predefined SQL statement with a
 * variable amount of binding variables (e.g. the amount of values in a collection) in the form of:</p> <p>
 * <code><i>Fully qualified SQL statement</i> <i>Binding variable position n1</i> <i>Binding variable position n2</i> ...
 * <i>Binding variable position nn</i> <b>IN (</b> <i>Binding variable position xN</i> <i>Binding variable position
 * x2(N-1)</i> ... <i>Binding variable position x1</i> <b>)</b></code></p>
 *
 */
public abstract class StatementSplitter {

    /**
     * Largest number of placeholders in one statement. Full bundles reuse one statement of this
     * size, and only the last partial bundle needs a differently sized one.
     */
    public static final int BUNDLE_SIZE = 40;

    /**
     * Call execute() repeatedly until it returns null, reading each result set before the next
     * call, since the statement may be reused or closed by then.
     */
    public static class SelectStatementSplitter extends StatementSplitter {

        private boolean endReached;

        public SelectStatementSplitter(Connection connection, String statementPrefix, Collection<?> bundleValues) {
            this(connection, statementPrefix, null, bundleValues, null);
        }

        public SelectStatementSplitter(Connection connection, String prefixStatement, List<?> prefixValues,
                Collection<?> bundleValues, String suffixStatement) {
            super(connection, prefixStatement, prefixValues, bundleValues, suffixStatement);
            endReached = false;
        }

        public ResultSet execute() throws SQLException {
            // Once null has been returned, a further call fails instead of silently returning null
            // again.
            if (endReached) {
                throw new IndexOutOfBoundsException("Method execute() has been called to offen. Stop calling this method once the returned value is null.");
            }
            PreparedStatement preparedStatement = super.generatePreparedStatement();
            if (preparedStatement == null) {
                endReached = true;
                return null;
            } else {
                try {
                    return preparedStatement.executeQuery();
                } catch (SQLException e) {
                    super.closePreparedStatement();
                    throw e;
                }
            }
        }

    }

    /**
     * Runs the update once per bundle, returning the changed row count for each bundle and null
     * when all values have been bound.
     */
    public static class ModifyStatementSplitter extends StatementSplitter {

        private boolean endReached = false;

        public ModifyStatementSplitter(Connection connection, String prefixStatement, Collection<?> bundleValues) {
            this(connection, prefixStatement, null, bundleValues, null);
        }

        public ModifyStatementSplitter(Connection connection, String prefixStatement, List<?> prefixValues,
                Collection<?> bundleValues, String suffixStatement) {
            super(connection, prefixStatement, prefixValues, bundleValues, suffixStatement);
            endReached = false;
        }

        public Integer execute() throws SQLException {
            if (endReached) {
                throw new IndexOutOfBoundsException("Method execute() has been called to offen. Stop calling this method once the returned value is null.");
            }
            final PreparedStatement preparedStatement = super.generatePreparedStatement();
            if (preparedStatement == null) {
                endReached = true;
                return null;
            } else {
                try {
                    return preparedStatement.executeUpdate();
                } catch (SQLException e) {
                    super.closePreparedStatement();
                    throw e;
                }
            }
        }
    }

    private final Connection connection;
    private final String prefixStatement;
    private final String suffixStatement;
    private final List<?> prefixValueList;
    private final List<?> bundleValueList;
    private int bundleValueListSize;
    private Iterator<?> bundleValueListIterator = null;

    private boolean emptyInitialBundleDone;
    private int initialBundleValueListSize;

    private PreparedStatement preparedStatement = null;

    /**
     * The private constructor limits subclasses to the nested splitters. Both value collections
     * are copied into lists, so later changes by the caller are not seen.
     */
    private StatementSplitter(Connection connection, String prefixStatement, List<?> prefixValues,
            Collection<?> bundleValues, String suffixStatement) {
        if (connection == null) {
            throw new IllegalArgumentException("Parameter 'connection' is null!");
        }
        if (prefixStatement == null) {
            throw new IllegalArgumentException("Parameter 'prefixStatement' is null!");
        }
        if (bundleValues == null) {
            throw new IllegalArgumentException("Parameter 'values' is null!");
        }

        this.connection = connection;
        this.prefixStatement = prefixStatement;
        this.bundleValueList = new ArrayList<Object>(bundleValues);
        this.bundleValueListSize = bundleValueList.size();
        this.initialBundleValueListSize = bundleValueListSize;
        this.emptyInitialBundleDone = false;

        // With no prefix values, binding starts directly with the bundle values at index 1.
        this.prefixValueList = (prefixValues == null ? Collections.emptyList() : new ArrayList<Object>(prefixValues));

        this.suffixStatement = suffixStatement;
    }

    private void closePreparedStatement() throws SQLException {
        if (preparedStatement != null) {
            preparedStatement.close();
            preparedStatement = null;
        }
    }

    /**
     * Reuses the previous prepared statement or creates a new one if needed. The returned prepared statement has parameters bound.
     *
     * @return Returns NULL if no more prepared statements can be provided.
     *
     * @throws SQLException
     */
    private PreparedStatement generatePreparedStatement() throws SQLException {
        // After the single statement for an empty value collection has run, the next call closes
        // it and ends the sequence.
        if (emptyInitialBundleDone) {
            closePreparedStatement();
            return null;
        }

        // Handle initial bundle:
        if (initialBundleValueListSize > 0) {
            // All values are bound, so the last statement is closed and null signals the end to
            // the caller.
            if (bundleValueListSize == 0) {
                closePreparedStatement();
                return null;
            }

            // A full bundle keeps the statement already prepared with BUNDLE_SIZE placeholders and
            // only clears its parameters. For example, 85 values give 40, 40 and then 5.
            if (bundleValueListSize >= BUNDLE_SIZE) {
                if (preparedStatement == null) {
                    // Create prepared statement:
                    preparedStatement = connection.prepareStatement(getCalculateStatement(BUNDLE_SIZE));
                } else {
                    preparedStatement.clearParameters();
                }
            } else {
                // A remainder smaller than BUNDLE_SIZE needs its own placeholder count, so a new
                // statement is prepared. Since this happens only for the last bundle, the next
                // call ends the sequence.
                closePreparedStatement();
                preparedStatement = connection.prepareStatement(getCalculateStatement(bundleValueListSize));
            }
        } else {
            // No initial bundle:
            closePreparedStatement();
            // For an empty collection, the statement is built with count 0, so no IN clause is
            // added and it runs once with only the prefix values and the suffix.
            preparedStatement = connection.prepareStatement(getCalculateStatement(bundleValueListSize));
            emptyInitialBundleDone = true;
        }

        // Set parameters:
        if (bundleValueListIterator == null) {
            // The iterator is created once and kept across calls, so each bundle continues where
            // the previous one stopped.
            bundleValueListIterator = bundleValueList.iterator();
        }

        // Prefix values take the first parameter indexes on every bundle, because the prefix text
        // comes before the placeholders.
        int parameterIndex = 0;
        for (Object prefixValue : prefixValueList) {
            preparedStatement.setObject(++parameterIndex, prefixValue);
        }

        int position = 0;
        while (bundleValueListIterator.hasNext()) {
            // Bundle placeholders follow the prefix ones. With 2 prefix values, the first bundle
            // value is bound at index 3.
            preparedStatement.setObject(parameterIndex + ++position, bundleValueListIterator.next());
            // Stop at BUNDLE_SIZE so the count never exceeds the placeholders in the prepared
            // statement.
            if (position == BUNDLE_SIZE) {
                break;
            }
        }

        // The remaining count decides the size of the next statement and when the sequence ends.
        bundleValueListSize -= position; // Update bundle size
        return preparedStatement;
    }

    /**
     *
     * @param count number of binding variables.
     *
     * @return An incomplete SQL statement in the form of <code><i>the statement prefix</i> IN (<i>selectvalue1</i>
     *         ... <i>selectvalueN</i>)</code>. <i>the statement prefix</i> is the initially provided SQL statement.
     */
    private String getCalculateStatement(int count) {
        // Counts above BUNDLE_SIZE are rejected, so a single statement never exceeds the bundle
        // limit.
        if (count < 0 || count > BUNDLE_SIZE) {
            throw new IllegalArgumentException(String.format("count has to be between 0 and %1$d, but was %2$s.", BUNDLE_SIZE, count));
        }

        final StringBuilder sb = new StringBuilder(prefixStatement);
        // One value uses "= ?" instead of an IN list. Count 0 appends nothing between prefix and
        // suffix.
        if (count == 1) {
            sb.append(" = ?");
        } else if (count > 0) {
            sb.append(" IN (");

            // Add selectvalueN parameters:
            for (int i = 1; i <= count; i++) {
                sb.append("?");
                if (i < count) {
                    sb.append(",");
                } else {
                    // The trailing space separates the closing parenthesis from the suffix, which
                    // is appended without a separator of its own.
                    sb.append(") ");
                }
            }
        }

        if (suffixStatement != null) {
            sb.append(suffixStatement);
        }

        return sb.toString();
    }
}
