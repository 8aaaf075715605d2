/*
 * Reads the first column of the current row as a java.sql.Time; SQL NULL yields null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;

public class TimeColumnMapper extends SingleColumnRowMapper<Time> {

  @Override
  protected Time getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getTime(index);
  }
}
