/*
 * Reads the first column of the current row as a String; an SQL NULL value yields null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class StringColumnMapper extends SingleColumnRowMapper<String> {

  @Override
  protected String getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getString(index);
  }

}
