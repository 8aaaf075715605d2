package com.sap.bpem.bl.query;

/**
 * The index comparison operator determines a comparison to the index values of a LogEntrys LogContext, 
 * in order to be calculated in cooperation with {@link IndexComparison} and the {@link IndexFilter} 
 * during a query execution.
 */
public enum IndexComparisonOperator {

  /**
   * Compare the value of an index field with a given value by means of equality
   */
  EQUALS,
  
  /**
   * Compare the value of an index field with a given value list by means of a kind of IN condition
   */
  IS_ONE_OF
}
