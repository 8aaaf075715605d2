package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.sql.ISQLCommand;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * This SQL Command is used to specify an sql statement. The SQL Statement
 * could be specified using a java artifact of the type java.lang.String. The
 * sql statement could be parameterized, unlimited number of parameters could be
 * specified in the object array specified in the constructor. The array of the
 * input parameters should be specified in the order of its occurrence in the
 * sql statement. <br>
 * Subclasses decide in <b>saveResults()</b> how the result of the execution is
 * kept.
 * <p>
 * 
 */
public abstract class SQLCommand implements ISQLCommand {

    private static final Location LOCATION = Location
            .getLocation(SQLCommand.class);

    private String sql = null;

    private Object[] inputParameters = null;

    private PreparedStatement ps = null;

    // the combined execution result (int and ResultSet)
    protected SQLCommandExecutionResult m_executionResult;

    /**
     * Set by execute; close uses it to know whether a ResultSet has to be closed.
     */
    private boolean m_isQuery = false;
    
    // constructor
    public SQLCommand(String sql, Object[] inputParameters) {
        this.sql = sql;
        this.inputParameters = inputParameters;
    }

    protected PreparedStatement newPreparedStatement(Connection c, String sql)
            throws SQLException {
        // The statement is built from the field; the sql argument is ignored, so any override must
        // do the same.
        return c.prepareStatement(this.sql);
    }

    public void createStatement(Connection c) throws CommandException {
        try {
            // A statement still open is reused, with only its parameters cleared and bound again;
            // close drops it, so a later run prepares it anew on the current connection.
            if (ps ==null) {
                if (LOCATION.beInfo()) {
                    // The parameter array prints as an object reference, not its contents.
                    LOCATION.infoT("createStatement ["+sql+ "]  with ["+inputParameters);
                }
                ps = newPreparedStatement(c,sql);
            }
            else {
                // reset existing parameters
                ps.clearParameters();
            }
            SQLTemplateUtils.setParameters(inputParameters, ps);
            if (LOCATION.beInfo()) {
                LOCATION.infoT("PreparedStatement ["+sql+ "]  created with ["+inputParameters);
            }
        } catch (SQLException e) {
            throw new CommandException(
                    "BPM.him_base.051328: An error occured while creating the prepared statement and assigning parameters to it. "
                            + e.getMessage(), e);
        }
    }

    public abstract void saveResults() throws CommandException;

    /**
     * Closes the ResultSet before the statement. A statement that was never created makes this
     * throw NullPointerException.
     */
    public void close() throws CommandException {
        try {
            if(m_isQuery){
                ResultSet rs = m_executionResult.getResultOfExecuteQuery();
                if(rs != null){
                    rs.close();
                }
            }
            ps.close();
            ps = null;
        } catch (SQLException e) {
            throw new CommandException(
                    "BPM.him_base.051329: An issue occured while closing the result set and/or the prepared statement. "
                            + e.getMessage(), e);
        }
    }

    /**
     * createStatement must run first; if it has not, ps is null.
     */
    public void execute() throws CommandException {
        try {
            m_executionResult = executeSQLCommand(ps);

            if (LOCATION.beInfo()) {
                LOCATION.infoT("PreparedStatement executed: [ " + sql + " ]");
            }
        } catch (SQLException e) {
            throw new CommandException(
                    "BPM.him_base.051330: An error occured while executing the prepared statement. "
                            + e.getMessage(), e);
        }
    }

    /**
     * This method will execute the sql statement (select, update, ...) and will
     * return the result of the execution.
     * <p>
     * <b>NOTE:</b> The way that this method accomplishes this depends on the
     * concrete implementation of the <code>PreparedStatement</code> methods used
     * </p>
     * @param ps the prepared statement that will be executed
     * @throws SQLException in case the sql statement execution fails
     * @see java.sql.PreparedStatement#execute()
     * @see java.sql.Statement#getResultSet()
     * @see java.sql.Statement#getUpdateCount()
     * @return the result of the execution of the sql statement
     */
    private SQLCommandExecutionResult executeSQLCommand(PreparedStatement ps)
            throws SQLException {
        // the result of the execution of the statement
        SQLCommandExecutionResult commandResult;
        // first execute the statement and check whether its result is a
        // corresponding update count
        // or is a ResultSet object. (if it is a ResultSet, getUpdateCount()
        // returns -1.)
        // The generic execute() method is used because the concrete
        // statement type is unknown here; it can be select, insert or delete.
        // Note: A Statement can be re-used as often as needed.
        // However, only one ResultSet per Statement object can be open at the
        // same time.
        boolean isQuery = ps.execute();
        // Saved outside the result object so close can pick the correct cleanup path.
        m_isQuery = isQuery;
        // check whether the execution produced a ResultSet
        if (isQuery) {
            // a ResultSet was provided, so get its reference
            commandResult = new SQLCommandExecutionResult(ps.getResultSet());
            if(LOCATION.beInfo()) {
                LOCATION.infoT("PreparedStatement executed. The statement is a query : "+ps);
            }
        }
        else {
            // no ResultSet is opened, so get an update count
            commandResult = new SQLCommandExecutionResult(ps.getUpdateCount());
            if(LOCATION.beInfo()) {
                LOCATION.infoT("PreparedStatement executed. The statement is an update : "+ps);
            }
        }
        return commandResult;
    }

    protected SQLCommandExecutionResult getSQLCommandResult() {
        return m_executionResult;
    }

    /**
     * Drops the last result so a stale count or ResultSet is not read before the next execution.
     */
    public void setParameters(Object[] params) {
        this.inputParameters = params;
        this.m_executionResult = null;
    }
    @Override
    public String toString() {
        return "SQLCommand" + sql + ", " +inputParameters;
    }
}
