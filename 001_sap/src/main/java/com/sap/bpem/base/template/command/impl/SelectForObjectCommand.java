package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.template.command.ISelectAsObjectCommand;
import com.sap.bpem.base.template.mapper.IRowMapper;

import java.sql.ResultSet;

/**
 * <pre>
 * Executes SELECT command and builds a Java Object with the values
 * of selected object.
 * 
 * This implementation converts the first row of the resultSet returned
 * by a SQLCommand to a Java object in the "saveResults" method.
 * </pre>
 * 
 */
public class SelectForObjectCommand<T> extends SQLCommand implements ISelectAsObjectCommand<T> {

  private IRowMapper<T> rowMapper = null;
  private T result = null;

  /**
   * 
   * @param sql
   *          - sql command to be executed
   * @param inputParameters
   *          - parameters list for the sql command
   * @param rowMapper
   *          - row mapper, used to convert the resultSet from resultSet to
   *          command's resultSet
   */
  public SelectForObjectCommand(String sql, Object[] inputParameters, IRowMapper<T> rowMapper) {
    super(sql, inputParameters);
    this.rowMapper = rowMapper;
  }

  @Override
  public void saveResults() throws CommandException {
    try {
      ResultSet rs = this.getSQLCommandResult().getResultOfExecuteQuery();
      if (rs == null) {
        throw new CommandException("BPM.him_base.051324: the result set is null which means that an error has occured earlier in the transaction");
      }
      // Only the first row is mapped and any further rows are ignored. With no rows, result stays
      // null.
      if (rs.next()) {
        this.result = this.rowMapper.mapRow(rs);
      }
    } catch (Exception e) {
      // Mapper and JDBC failures are wrapped with the same message code.
      throw new CommandException("BPM.him_base.051324: An error occured while saving command's results. " + e.getMessage(), e);
    }
  }

  /**
   * Return the java object with the first row of the result of the command
   * execution
   * 
   * @return should be null if the resultset has no row
   */
  public T getResult() {
    return this.result;
  }

  @Override
  public String toString() {
    // The mapper is included to show which conversion the command was built with.
    return "SelectForObjectCommand[ " + super.toString() + ", " + rowMapper + "]";
  }

}
