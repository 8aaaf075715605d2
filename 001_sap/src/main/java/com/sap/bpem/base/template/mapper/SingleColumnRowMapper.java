/*
 * Base for mappers that read only the first column of the current row; subclasses supply the typed
 * getter.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class SingleColumnRowMapper<T> implements IRowMapper<T> {

  protected abstract T getColumnValue(ResultSet rs, int index) throws SQLException;

  @Override
  public T mapRow(ResultSet rs) throws RowMapperException {
    try {
      // JDBC column indexes start at 1, so extra selected columns are ignored.
      return getColumnValue(rs, 1);
    } catch (SQLException e) {
      // Any SQLException is wrapped so callers see only RowMapperException, with the cause kept.
      throw new RowMapperException("Cannot read data", e);
    }

  }
}
