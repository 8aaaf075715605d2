/*
 * Reads the first column as a Short; getShort returns a primitive, so SQL NULL becomes 0, never
 * null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ShortColumnMapper extends SingleColumnRowMapper<Short> {

  @Override
  protected Short getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getShort(index);
  }
}
