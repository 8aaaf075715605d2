/*
 * Reads the first column of the current row as a java.sql.Date; SQL NULL yields null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DateColumnMapper extends SingleColumnRowMapper<Date> {

  @Override
  protected Date getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getDate(index);
  }
}
