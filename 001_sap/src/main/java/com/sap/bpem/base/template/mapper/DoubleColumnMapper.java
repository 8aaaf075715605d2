/*
 * Reads the first column as a Double; getDouble returns a primitive, so SQL NULL becomes 0.0,
 * never null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DoubleColumnMapper extends SingleColumnRowMapper<Double> {

  @Override
  protected Double getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getDouble(index);
  }
}
