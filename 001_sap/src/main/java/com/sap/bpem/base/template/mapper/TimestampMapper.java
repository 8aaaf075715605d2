/*
 * Reads the first column of the current row as a java.sql.Timestamp; an SQL NULL value yields
 * null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class TimestampMapper extends SingleColumnRowMapper<Timestamp> {

  @Override
  protected Timestamp getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getTimestamp(index);
  }
}
