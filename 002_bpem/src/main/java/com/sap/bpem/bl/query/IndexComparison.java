package com.sap.bpem.bl.query;

import java.util.List;

/**
 * Index comparison for the structured search, containing comparison operators and values.
 * Is only calculable in cooperation with {@link IndexComparisonOperator} and {@link IndexFilter} 
 */
public interface IndexComparison {
  /**
   * @return The identifier of the index field name.
   */
  public String getIndexName();
  
  /**
   * @return The comparison operation for comparing values against the indexed field.
   */
  public IndexComparisonOperator getComparisonOperator();
  
  /**
   * @return The value of the comparison, to compare against index field.
   */
  public IComparisonValue getComparisonValue();
  
  /**
   * @return The list of values, to compare against index field by using the "is one of" operator.
   */
  public List<IComparisonValue> getComparisonValueList();
}
