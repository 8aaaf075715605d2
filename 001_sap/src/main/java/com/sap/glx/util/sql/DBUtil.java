package com.sap.glx.util.sql;

import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Static helpers for releasing JDBC resources and building parameter placeholders for prepared
 * statements.
 */
public class DBUtil {
    
    private static final Location LOCATION = Location.getLocation(DBUtil.class);
    

    /**
     * Tries to close the resultset, statement and connection in this order.
     *
     * @param connectionParam the connection to use
     * @param psParam         the statement to use
     * @param rsParam         the resultset to use.
     */
    public static void finalizeDB(Connection connectionParam, Statement psParam, ResultSet rsParam) {
        String SIGNATURE = "finalizeDB(Connection,Statement,ResultSet)";
        if (LOCATION.bePath()) {
            LOCATION.entering(SIGNATURE, new Object[] { connectionParam, psParam, rsParam });
        }

        // The locals are copies, so setting them to null in the finally blocks has no effect on
        // the caller's references.
        Connection connection = connectionParam;
        Statement ps = psParam;
        ResultSet rs = rsParam;

        // Each close has its own catch, so a failure on the result set or statement is only traced
        // and never stops the connection from being closed.
        if (rs != null) {
            try {
                rs.close();
            }
            catch (SQLException e) {
                LOCATION.catching(SIGNATURE, e);
            }
            finally {
                rs = null;
            }
        }

        try {
            if (ps != null) {
                ps.close();
            }
        }
        catch (SQLException e) {
            LOCATION.catching(SIGNATURE, e);
        }
        finally {
            ps = null;
        }

        try {
            if (connection != null) {
                connection.close();
            }
        }
        catch (SQLException e) {
            LOCATION.catching(SIGNATURE, e);
        }
        finally {
            connection = null;
        }

        if (LOCATION.bePath()) {
            LOCATION.exiting(SIGNATURE);
        }
    }

    /**
     * Returns a prepared statement selection parameter template (e.g. "= ?" or "IN (?,?, ..., ?)"). This template can
     * be appended to a prepared statement for one or more parameters to select.
     *
     * @param nrSelectParameter the number of select parameters to be included in the selection parameter template.
     *
     * @return the selection parameter template
     */
    public static String getSelectionParameterTemplate(int nrSelectParameter) {
        // For 3 this yields "IN (?,?,?)" and for 1 "= ?". For 0 it yields "IN (" with no closing
        // parenthesis, so callers must pass at least 1.
        final StringBuilder sb = new StringBuilder();
        if (nrSelectParameter == 1) {
            sb.append("= ");
        }
        else {
            sb.append("IN (");
        }

        for (int i = 0; i < nrSelectParameter; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }

        if (nrSelectParameter > 1) {
            sb.append(")");
        }

        return sb.toString();
    }
}
