/*
 * Reads the first column of the current row as a binary InputStream; an SQL NULL value yields
 * null.
 */
package com.sap.bpem.base.template.mapper;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BinaryStreamColumnMapper extends SingleColumnRowMapper<InputStream> {

  @Override
  protected InputStream getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getBinaryStream(index);
  }
}
