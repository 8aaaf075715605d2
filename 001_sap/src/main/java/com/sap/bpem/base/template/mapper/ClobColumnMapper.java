/*
 * Reads the first column of the current row as a character stream Reader; SQL NULL yields a null
 * reader.
 */
package com.sap.bpem.base.template.mapper;

import java.io.Reader;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClobColumnMapper extends SingleColumnRowMapper<Reader> {

  @Override
  protected Reader getColumnValue(ResultSet rs, int index) throws SQLException {
    return rs.getCharacterStream(index);
  }
}
