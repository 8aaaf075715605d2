/*
 * Declares a builder for structured index searches. Callers add equality or one-of comparisons by
 * index name, read them back as IndexComparison objects through getComparisons, remove single ones
 * and clone the whole filter. The add methods take IComparisonValue objects, which the
 * createComparisonValue overloads produce. IQueryFilter holds one IndexFilter through
 * getIndexFilter and setIndexFilter.
 */
package com.sap.bpem.bl.query;

import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.glx.util.id.UID;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Helps composing a structured query based on index values.
 */
public interface IndexFilter extends Cloneable {

  /**
   * Adds an indexed comparison expression to the filter (for later filtering mechanisms)
   */
  public void addEqualsComparison(String indexName, IComparisonValue value) throws IllegalParameterException;

  /**
   * Adds an indexed comparison expression to the filter (for later filtering mechanisms)
   */
  public void addOneOfComparison(String indexName, List<IComparisonValue> value) throws IllegalParameterException;

  /**
   * @return The comparison list, which compare index values for the structured search, optionally joined with logical connectors "and, or, ..."
   */
  public List<IndexComparison> getComparisons();

  /**
   * Removes the given comparison
   * 
   * @param index
   *          The comparison to remove
   */
  public void removeComparison(IndexComparison index) throws IllegalParameterException;

  
  /**
   * Each overload returns an IComparisonValue that reports an IndexValueType and a string value.
   * Since many overloads take reference types, a bare null literal matches none of them best and
   * fails to compile.
   */
  public IComparisonValue createComparisonValue(String value) throws IllegalParameterException;
  /**
   * Primitive and boxed forms are separate overloads, so the static type picks one: a literal 5
   * binds here, while an Integer variable binds to the next line.
   */
  public IComparisonValue createComparisonValue(int value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Integer value) throws IllegalParameterException; 
  /**
   * An expression such as b + 1 with a byte b has type int and binds to the int overload, not this
   * one.
   */
  public IComparisonValue createComparisonValue(byte value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Byte value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(short value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Short value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(long value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Long value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(float value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Float value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(double value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Double value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(boolean value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Boolean value) throws IllegalParameterException;
  /**
   * A char literal such as 'a' binds here rather than to the int overload.
   */
  public IComparisonValue createComparisonValue(char value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Character value) throws IllegalParameterException;
  /**
   * A java.sql.Timestamp whose static type is Date binds here; the same object typed as Timestamp
   * binds to the next, more specific overload.
   */
  public IComparisonValue createComparisonValue(Date value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(java.sql.Timestamp value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(Calendar value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(XMLGregorianCalendar value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(byte[] value) throws IllegalParameterException;
  /**
   * Takes the raw UID type, so a UID of any flavor is accepted.
   */
  public IComparisonValue createComparisonValue(UID value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(BigInteger value) throws IllegalParameterException;
  public IComparisonValue createComparisonValue(BigDecimal value) throws IllegalParameterException;
  
  /**
   * Creates a clone.
   * 
   * @return The clone.
   */
  IndexFilter clone();
}
