/*
 * Reads the first column as a Long; getLong returns a primitive, so SQL NULL becomes 0L.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LongColumnMapper extends SingleColumnRowMapper<Long> {

  @Override
  protected Long getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getLong(index);
  }
}
