package com.sap.bpem.bl.query;

import com.sap.bpem.bl.context.indexed.api.IndexValueType;

/**
 * An index comparison value for the structured search, 
 * resides in cooperation with the implementation of {@link IndexComparison}.
 */
public interface IComparisonValue {
  
  /**
   * @return Returns the ComparisonValueType. Be aware to check the type first, while some casts may 
   *          fail depending on the type.
   */
  public IndexValueType getType();
  
  /**
   * @return Returns a string value. Note, that the returned string will be cast to a corresponding data type, with the consequence, that the 
   *          implementation may throw an exception, in case of invalid strings.
   */
  public String getValue();
}
