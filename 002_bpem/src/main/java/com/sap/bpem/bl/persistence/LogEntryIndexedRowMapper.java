package com.sap.bpem.bl.persistence;

import com.sap.bpem.base.template.mapper.IRowMapper;
import com.sap.bpem.base.template.mapper.RowMapperException;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.context.indexed.api.IndexMeta;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.context.indexed.impl.IndexImpl;
import com.sap.bpem.bl.context.indexed.impl.IndexMetaImpl;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.impl.LogEntryIndexed;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerationException;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row mapper to process multiple rows with same ID, pulling the index columns from each row individually and creating
 * a single ILogEntryIndexed from them
 * 
 */

public class LogEntryIndexedRowMapper implements IRowMapper<ILogEntryIndexed> {
	/**
	 * Maps each entry id to its position in entries, so later rows for the same entry extend the
	 * same object.
	 */
	private Map<UID<LogEntryID>, Integer> idHash; // tracks UID to position in the entries list

	private List<ILogEntryIndexed> entries; // stores log entries
	
	/**
	 * A value of 0 means unlimited; the public constructor only accepts values of 1 and up.
	 */
	private final int maxIndexedLogEntries;
	
	/**
	 * Default constructor that creates an instance of the row mapper with no restriction on the number of entries.
	 */
	public LogEntryIndexedRowMapper() {
	    idHash = new HashMap<UID<LogEntryID>, Integer>();
		entries = new ArrayList<ILogEntryIndexed>();
		// 0 disables the limit check in mapRow.
		this.maxIndexedLogEntries = 0; 
	}
    
	/**
	 * Constructor that creates an instance of the row mapper that restricts the maximum number of entries. This method should be used
	 * to prevent the mapper from creating instances of {@link com.sap.bpem.bl.ILogEntryIndexed} when a sufficient number has been processed. 
	 * @param maxIndexedLogEntries is the maximum number of {@link com.sap.bpem.bl.ILogEntryIndexed} instances that can be mapped.
	 */
	public LogEntryIndexedRowMapper(int maxIndexedLogEntries) {
	    // Rejects 0 and negative values, because 0 is reserved for "no limit".
	    if(maxIndexedLogEntries <= 0) {
	        throw new IllegalArgumentException("The maximum number of indexed log entries to map must be strictly positive.");
	    }

	    this.maxIndexedLogEntries = maxIndexedLogEntries;
	    idHash = new HashMap<UID<LogEntryID>, Integer>();
	    entries = new ArrayList<ILogEntryIndexed>();
	}
	
	/**
	 * @return the complete collection of log entries processed by this row mapper.
	 */
	public List<ILogEntryIndexed> getList()
	{  
	    // Returns the live list, not a copy; later mapRow calls keep adding to it.
	    return entries;
	}
	
	/**
	 * @see com.sap.bpem.base.template.mapper.IRowMapper#mapRow(java.sql.ResultSet)
	 */
	public ILogEntryIndexed mapRow(ResultSet rs) throws RowMapperException {
		// Entries are built up across several rows, and mapRow always returns null. Callers read
		// the result through getList once all rows are mapped.
		if (rs == null)  {
			throw new RowMapperException("Result set passed must not be null");
		}
		try {
		byte[] logEntryByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_ENTRY_ID);
		UID<LogEntryID> logEntryID = UIDGenerator.getInstance().createUID(logEntryByteID, LogEntryID.class);
		Integer listIndex = idHash.get(logEntryID);
		LogEntryIndexed logEntry = null;
		// The first row seen for an id creates the entry. Later rows only contribute index data.
		if(listIndex == null) {
		    // no new entries are created once the limit has been reached
		    if (maxIndexedLogEntries > 0 && entries.size() >= maxIndexedLogEntries)
		    {
		        // Once the limit is reached, rows of new entries are skipped. Rows of entries
		        // already collected are still merged. For example, with a limit of 2, a third id
		        // is ignored, but further index rows for the first two ids are still added.
		        return null;
		    }

			byte[] containerByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_CONTAINER_ID);
			UID<Flavor> containerID = UIDGenerator.getInstance().createUID(containerByteID, Flavor.class);
			Date timestamp = rs.getTimestamp(BusinessLogDBConstants.COL_NAME_OCCURED_ON);
			byte[] userByteID = rs.getBytes(BusinessLogDBConstants.COL_NAME_USER_ID);
			UID<IPrincipalId> userID = null;
			// USER_ID may be null in the database. The entry then keeps a null user.
			if (userByteID != null) {
			    userID = UIDGenerator.getInstance().createUID(userByteID, IPrincipalId.class);
			}
			LogEvent logEvent = LogEvent.getlogEvent(rs.getInt(BusinessLogDBConstants.COL_NAME_EVENT_TYPE));
			
			// get autoincValue and clusterNodeIdent from ResultSet.
			long autoinc = rs.getLong(BusinessLogDBConstants.COL_NAME_AUTOINC);
			String clusterNodeIdent = rs.getString(BusinessLogDBConstants.COL_NAME_NODE_IDENT);

			logEntry = new LogEntryIndexed(logEntryID, timestamp);
			logEntry.setContainerID(containerID);
			logEntry.setLogEvent(logEvent);
			logEntry.setUserID(userID);
			logEntry.setAutoincValue(autoinc);
			logEntry.setClusterNodeIdent(clusterNodeIdent);
			entries.add(logEntry);
			// Records the new entry's position in the list, e.g. 0 for the first entry.
			listIndex = new Integer(entries.size()-1);
			
			idHash.put(logEntryID,listIndex);
		}
		else
		{
		    logEntry = (LogEntryIndexed)entries.get(listIndex.intValue());
		}
		// A null name comes from the LEFT JOIN row of an entry that has no indexes, so nothing is
		// added.
		String indexName = rs.getString(BusinessLogDBConstants.COL_NAME_IDX_NAME); // may be null if there are no indexes for the entry
		if(indexName != null) {
		    IndexValueType indexType = IndexValueType.getIndexValueType(rs.getInt(BusinessLogDBConstants.COL_NAME_IDX_TYPE));
		    String storedValue = rs.getString(BusinessLogDBConstants.COL_NAME_IDX_VALUE);
		    long ordinal = rs.getLong(BusinessLogDBConstants.COL_NAME_IDX_ORDINAL);
		    // The stored text is converted back using the type code read from the same row.
		    Object idxValue = indexType.fromString(storedValue);
		    
		    // handle the case of an empty list index
		    // to rebuild the actual Java object the type and existence of an index item are used together
            //
		    // Given that the index value is null, it is possible to further interpret the null:
		    //    ordinal = -1   // this is a singleton index
            //    ordinal >= 0   // this is a list index 
		    //
		    // If the index coming from the DB layer is a list and the value is null then this means a list index has never been set.
		    // Set its value to a new empty collection to propagate the correct types. 
            if(indexType.isList() && idxValue == null){
                idxValue = new ArrayList<Index.ListIndexItem<? extends Object>>();
            }					
			IndexMeta indexMeta = new IndexMetaImpl(indexName, indexType);
			Index index = new IndexImpl(indexMeta,idxValue);
			
			// if this is really a tag index then we must add an element to the already existing tag compound
			if(!indexType.isList() && ordinal != BusinessLogDBConstants.SINGLETON_INDEX_ORDINAL)
			{
			    Index collectionIndex = logEntry.getIndexByName(indexName);
			    if(collectionIndex == null)
			    {
			        IndexMeta collectionMeta = new IndexMetaImpl(indexName,IndexValueType.IDX_TYPE_LIST);
			        collectionIndex = new IndexImpl(collectionMeta, new ArrayList<Index.ListIndexItem<? extends Object>>());
			        logEntry.addIndex(collectionIndex);
			    }
			    
			    logEntry.addIndexElement(indexName, idxValue);
			}
			else
			{
			    // Singleton values, and list types with -1, are added as a whole index.
			    logEntry.addIndex(index);
			}
		}
		return null;
		}
		catch (UIDGenerationException e) {
			// All checked failures are wrapped in RowMapperException, so callers handle a single
			// exception type.
			throw new RowMapperException("UID Generation failed",e);
		}
		catch (SQLException e) {
			throw new RowMapperException("Data cannot be read from the result set",e);
		}
		catch (IllegalParameterException e) {
			throw new RowMapperException(e);
		}
		catch (IndexException e) {
			throw new RowMapperException(e);
		}
	}
	

}
