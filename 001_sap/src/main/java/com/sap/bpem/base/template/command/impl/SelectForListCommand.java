package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.template.SQLTemplateParameters;
import com.sap.bpem.base.template.command.ISelectAsListCommand;
import com.sap.bpem.base.template.mapper.IRowMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Executes SELECT command and converts the results using provided RowMapper. 
 * 
 * This implementation converts the resultSet returned by a SQLCommand
 * to a list of objects in the "saveResults" method.
 * </pre>
 * The command can be configured with optional query parameters. The
 * parameters are encapsulated in {@link SQLTemplateParameters}.
 */
public final class SelectForListCommand<T> extends SQLCommand implements ISelectAsListCommand<T> {

  private IRowMapper<T> rowMapper = null;
  /**
   * Filled in by saveResults, one element per remaining row in cursor order. getResult hands out
   * this same list, not a copy.
   */
  private ArrayList<T> result = new ArrayList<T>();
  private final SQLTemplateParameters queryParameters;

  /**
   * Creates new instance
   * 
   * @param sql
   *          - sql command to be executed
   * @param inputParameters
   *          - parameters list for the sql command
   * @param rowMapper
   *          - row mapper, used to convert the results from resultSet to
   *          command's resultSet
   */
  public SelectForListCommand(String sql, Object[] inputParameters, IRowMapper<T> rowMapper) {
    // With no query parameters, neither the row limit nor the start offset is applied.
    this(sql, inputParameters, rowMapper, null);
  }

  public SelectForListCommand(String sql, Object[] inputParameters, IRowMapper<T> rowMapper,
      SQLTemplateParameters queryParameters) {
    super(sql, inputParameters);
    this.rowMapper = rowMapper;
    this.queryParameters = queryParameters;
  }

  @Override
  public void saveResults() throws CommandException {
    try {
      ResultSet rs = this.getSQLCommandResult().getResultOfExecuteQuery();
      if (rs == null) {
        throw new CommandException("BPM.him_base.051323: The provided resultSet is null which might be caused by an error earlier in the transaction");
      }
      // Every remaining row is mapped in order. A row mapped to null is still added to the list.
      while (rs.next()) {
        this.result.add(rowMapper.mapRow(rs));
      }
    } catch (Exception e) {
      // Any failure, including one from the row mapper, is wrapped with the same message code.
      throw new CommandException("BPM.him_base.051323: An error occured while saving the results. " + e.getMessage(), e);
    }
  }

  @Override
  protected PreparedStatement newPreparedStatement(Connection c, String sql) throws SQLException {
    PreparedStatement ps = c.prepareStatement(sql);
    // The limit has to be set when the statement is created, before it runs, so it covers the rows
    // to skip as well.
    setMaxResultsParam(ps);
    return ps;
  }

  @Override
  public void execute() throws CommandException {
    super.execute();
    // Runs after super.execute so the cursor exists. The skipped rows are consumed here, so
    // saveResults maps only the rows after the offset.
    skipResultsWhenStartOffsetIsGiven();
  }

  private void setMaxResultsParam(PreparedStatement statement) throws SQLException {
    if (queryParameters != null) {
      Integer maxResults = queryParameters.getMaxResults();
      if (maxResults != null) {
        Integer firstResult = queryParameters.getFirstResult();
        // The offset is added because the skipped rows are also fetched. Example: firstResult 20,
        // maxResults 10 gives maxRows 30, and rows 21 to 30 are kept.
        int maxRows = maxResults + (firstResult != null ? firstResult : 0);
        statement.setMaxRows(maxRows);
      }
    }
  }

  private void skipResultsWhenStartOffsetIsGiven() throws CommandException {
    if (queryParameters != null) {
      Integer firstResult = queryParameters.getFirstResult();
      if (firstResult != null) {
        try {
          ResultSet resultSet = m_executionResult.getResultOfExecuteQuery();
          // Advances the cursor firstResult times. A zero or negative offset skips nothing.
          for (int i = firstResult; i > 0; i--) {
            if (!resultSet.next()) {
              // If there are fewer rows than the offset, skipping stops and saveResults gets an
              // empty list.
              break;
            }
          }
        } catch (SQLException exception) {
          throw new CommandException(
              String.format("BPM.him_base: An error occured while skipping the '%d' first results: %s",
                  firstResult, exception.getMessage()), exception);
        }
      }
    }
  }

  /**
   * The body is empty, so calling this has no effect. Query parameters are only taken from the
   * constructor.
   */
  @Deprecated
  public void setQueryParameters(SQLTemplateParameters queryParameters) {
  }

  /**
   * 
   * @return list with results
   */
  public List<T> getResult() {
    return this.result;
  }

  @Override
  public String toString() {
    return "SelectForListCommand [queryParameters=" + queryParameters + ", result=" + result + ", rowMapper=" + rowMapper + "]";
  }
}
