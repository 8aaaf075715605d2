/*
 * Holds the indexes of a log entry in insertion order, together with a map from each index's
 * meta-info name to its list position for lookup by name. addIndex keeps the list and the map in
 * step. addIndexElement finds an index by name and appends a value to it, and does nothing for an
 * unknown name.
 */
package com.sap.bpem.bl.impl;

import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LogEntryIndexed implements the interface ILogEntryIndexed and holds the indexes of a log entry.
 */
public class LogEntryIndexed<ContainerType extends Flavor> extends BaseLogEntry<ContainerType> implements
    ILogEntryIndexed<ContainerType> {

  private List<Index> indexes;

  /** Maps an index name to its position in indexes */
  private Map<String, Integer> nameHash;

  public LogEntryIndexed(final UID<LogEntryID> logEntryID, final Date timestamp) {
    super(logEntryID, timestamp);
    this.indexes = new ArrayList<Index>();
    this.nameHash = new HashMap<String, Integer>();
  }

  /**
   * Returns the field itself, so indexes added to it directly are missing from nameHash and cannot
   * be found by name.
   */
  public List<Index> getIndexes() {
    return indexes;
  }

  public void addIndex(final Index index) {
    indexes.add(index);
    // A repeated name stays in the list, but the map then points to the newer entry. Example:
    // adding A, B, then another A gives positions 0, 1, 2, and A maps to 2.
    nameHash.put(index.getMetaInfo().getName(), indexes.size() - 1);
  }

  public void addIndexElement(final String indexName, final Object value) throws IndexException {
    final Index collectionIndex = getIndexByName(indexName);
    if (collectionIndex != null) {
      collectionIndex.addListElement(value);
    }
  }

  public Index getIndexByName(final String name) {
    Index result = null;
    final Integer indexIdx = nameHash.get(name);
    if (indexIdx != null) {
      result = indexes.get(indexIdx);
    }

    return result;
  }

}
