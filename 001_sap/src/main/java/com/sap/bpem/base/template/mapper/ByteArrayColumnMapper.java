/*
 * Reads the first column of the current row as a byte array; an SQL NULL value yields null.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ByteArrayColumnMapper extends SingleColumnRowMapper<byte[]> {

  @Override
  protected byte[] getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getBytes(index);
  }

}
