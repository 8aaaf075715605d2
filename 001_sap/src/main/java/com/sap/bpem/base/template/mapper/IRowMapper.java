/*
 * Contract for turning the ResultSet row under the cursor into one T.
 */
package com.sap.bpem.base.template.mapper;

import java.sql.ResultSet;

public interface IRowMapper<T> {

  public T mapRow(ResultSet rs) throws RowMapperException;
}
