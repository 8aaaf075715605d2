/*
 * Reads the first column as a Float; getFloat returns a primitive, so SQL NULL becomes 0.0f, never
 * null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class FloatColumnMapper extends SingleColumnRowMapper<Float> {

  @Override
  protected Float getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getFloat(index);
  }
}
