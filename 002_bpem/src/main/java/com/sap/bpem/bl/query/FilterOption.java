package com.sap.bpem.bl.query;

/**
 * The filter option for an {@link IQueryFilter} implementation 
 *
 */
public enum FilterOption {
  /**
   * A time frame is given
   */
  TIME_FRAME,

  /**
   * A list of event types is given
   */
  EVENT_TYPE_LIST,

  /**
   * A list of container IDs is given
   */
  CONTAINER_ID_LIST,

  /**
   * A list of principal IDs is given
   */
  PRINCIPAL_LIST,

  /**
   * A search string is given
   */
  SEARCH_STRING,

  /**
   * An indexed comparison is given
   */
  INDEX_FILTER, 
  
  /**
   * Log Entry ID is given as filter
   */
  LOG_ID;
}
