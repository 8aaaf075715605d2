package com.sap.bpem.bl.persistence;

import com.sap.bpem.base.template.ISQLBatchTemplate;
import com.sap.bpem.base.template.ISQLTemplate;
import com.sap.bpem.base.template.SQLTemplateParameters;
import com.sap.bpem.base.template.TemplateException;
import com.sap.bpem.base.template.TemplateFactory;
import com.sap.bpem.base.template.mapper.IRowMapper;
import com.sap.bpem.base.template.mapper.MapperLocator;
import com.sap.bpem.base.template.mapper.RowMapperException;
import com.sap.bpem.bl.IBaseLogEntry;
import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryIndexed;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.exception.BLException;
import com.sap.bpem.bl.exception.BLIndexPersistException;
import com.sap.bpem.bl.exception.BLPersistException;
import com.sap.bpem.bl.exception.BLQueryException;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.exception.LogContextSerializationException;
import com.sap.bpem.bl.query.FilterOption;
import com.sap.bpem.bl.query.IComparisonValue;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.bpem.bl.query.IndexComparison;
import com.sap.bpem.bl.query.IndexComparisonOperator;
import com.sap.bpem.bl.serialization.LogEntrySerializer;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.BLTransactionId;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.io.ByteArrayOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Logging Service Database Access Manager. Provides methods for managing all the operations, related to storing log
 * entries and associated data. These are mostly CRUD operations performed by the LoggingService or through the query
 * subcomponent.
 *
 */
public class LogEntryDBManager {

	/**
	 * Maximum number of parameters in an SQL statement.
	 */
	private static final int MAX_SQL_PARAMS = 50;

	/**
	 * Reads a log entry from the database with the specified entry id.
	 * 
	 * @param entryID
	 *            The entry id.
	 * @return log entry or <code>null</code> when there is no log entry with the specified entry id.
	 * @throws BLPersistException
	 *             In case an error happened while reading the log entry.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static ILogEntry readLogEntry(UID<LogEntryID> entryID) throws BLPersistException,
			IllegalParameterException {

		if (null == entryID) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entryID", "null");
		}

		ILogEntry entry = null;
		byte[] entryID16 = entryID.toBytes();

		IRowMapper<ILogEntry> rowMapper = new LogEntryRowMapper();
		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
		List<ILogEntry> entries = null;
		try {
			entries = sqlTemplate
					.selectAsList(
							BusinessLogDBConstants.SQL_READ_ENTRY,
							new Object[] { entryID16 }, rowMapper);
		} catch (TemplateException e) {
			throw new BLPersistException(e);
		}
		if (entries.size() > 0) {
			entry = entries.get(0);
		}

		return entry;

	}

	/**
	 * Reads a list of log entries from the database, based on the specified filter. This method does not return the log
	 * context. The entries are sorted by their timestamp.
	 * 
	 * @param filter
	 *            The filter.
	 * @return The list of log entries matching the filter criteria.
	 * @throws BLPersistException
	 *             In case an error happened while reading the list of log entries matching the criteria.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static List<ILogEntry> readEntrySet(IQueryFilter filter)
		throws BLPersistException, IllegalParameterException {
		if (null == filter) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "filter", "null");
		}
		List<ILogEntry> entries = new ArrayList<ILogEntry>();

		List<HashSet<UID<Flavor>>> containerSubsets = null;
		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST)) {
			// This splits the IDs into chunks of at most MAX_SQL_PARAMS so each IN list stays
			// within the parameter limit.
			containerSubsets = splitToSubsets(filter.getContainerIDs());
		}

		// A filter with no more than MAX_SQL_PARAMS containers yields a single subset and takes
		// the single-query path below.
		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST) && containerSubsets != null
			&& containerSubsets.size() > 1) {

			// if more than one subset of containers must be selected, split the filter to subfilters and perform a
			// read operation for each of them, sort and return the result afterwards
			IQueryFilter subFilter = filter.clone();
			boolean hasMaxLogEntries = (filter.getMaxLogEntries() > 0);
			Iterator<HashSet<UID<Flavor>>> containerSubsetIterator = containerSubsets.iterator();
			while (containerSubsetIterator.hasNext()) {
				HashSet<UID<Flavor>> containerSubset = containerSubsetIterator.next();

				subFilter.setContainerIDs(containerSubset);
				// Each subset query is limited to the entries still missing from the overall
				// maximum. With max 100 and 70 entries already read, the next subset gets a limit
				// of 30. A limit of 0 means unlimited.
				subFilter.setMaxLogEntries(hasMaxLogEntries ? (filter.getMaxLogEntries() - entries.size()) : 0);
				entries.addAll(readEntries(subFilter, false));

				// if we hit the maximum number of read entries, stop right here
				if (hasMaxLogEntries && entries.size() >= filter.getMaxLogEntries()) {
					break;
				}
			}

			// Each subset comes back sorted on its own, so the concatenated list must be sorted
			// again to give one timestamp order. When the limit stops the loop early, the result
			// is the first N entries across the subsets read so far, not the globally oldest N.
			Collections.sort(entries, new LogEntryComparator());

		} else {
			entries = readEntries(filter, false);
		}

		return entries;

	}

	/**
	 * Reads a list of log entries from the database, based on the specified filter. This method always return the log
	 * context (could be <code>null</code>). The entries are sorted by their timestamp.
	 * 
	 * @param filter
	 *            The filter.
	 * @return The list of log entries matching the filter criteria.
	 * @throws BLPersistException
	 *             In case an error happened while reading the list of log entries matching the criteria.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static List<ILogEntry> readFullEntrySet(IQueryFilter filter)
		throws BLPersistException, IllegalParameterException {
		if (null == filter) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "filter", "null");
		}
		List<ILogEntry> entries = new ArrayList<ILogEntry>();

		List<HashSet<UID<Flavor>>> containerSubsets = null;
		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST)) {
			containerSubsets = splitToSubsets(filter.getContainerIDs());
		}

		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST) && containerSubsets != null
			&& containerSubsets.size() > 1) {

			// if more than one subset of containers must be selected, split the filter to subfilters and perform a
			// read operation for each of them, sort and return the result afterwards
			IQueryFilter subFilter = filter.clone();
			boolean hasMaxLogEntries = (filter.getMaxLogEntries() > 0);
			Iterator<HashSet<UID<Flavor>>> containerSubsetIterator = containerSubsets.iterator();
			while (containerSubsetIterator.hasNext()) {
				HashSet<UID<Flavor>> containerSubset = containerSubsetIterator.next();

				subFilter.setContainerIDs(containerSubset);
				// The remaining-limit arithmetic is the same as in readEntrySet: max minus the
				// number already collected, or 0 for unlimited.
				subFilter.setMaxLogEntries(hasMaxLogEntries ? (filter.getMaxLogEntries() - entries.size()) : 0);
				entries.addAll(readEntries(subFilter, true));

				// if we hit the maximum number of read entries, stop right here
				if (hasMaxLogEntries && entries.size() >= filter.getMaxLogEntries()) {
					break;
				}
			}

			// The concatenated subset results are sorted again so the list is in global timestamp
			// and AUTOINC order.
			Collections.sort(entries, new LogEntryComparator());

		} else {
			entries = readEntries(filter, true);
		}

		return entries;

	}

	/**
	 * Splits the specified set of container IDs to subsets, where the number of container IDs does not exceed the
	 * maximum allowed number of parameters in an SQL statement.
	 * 
	 * @param containerSet
	 *            The container ID set.
	 * @return the subsets of the set of container IDs.
	 */
	private static List<HashSet<UID<Flavor>>> splitToSubsets(HashSet<UID<Flavor>> containerSet) {
		List<HashSet<UID<Flavor>>> containerSubsets = new ArrayList<HashSet<UID<Flavor>>>();
		int cnt = containerSet.size();

		// With 120 IDs and a limit of 50 this gives subsets of 50, 50 and 20. A set that already
		// fits is returned as the only element, without being copied.
		if (cnt > LogEntryDBManager.MAX_SQL_PARAMS) {

			Iterator<UID<Flavor>> containerIterator = containerSet.iterator();
			HashSet<UID<Flavor>> curSet = new HashSet<UID<Flavor>>();
			int curPos = 0;
			while (containerIterator.hasNext()) {
				UID<Flavor> curId = containerIterator.next();
				curSet.add(curId);
				curPos++;

				if (curPos == LogEntryDBManager.MAX_SQL_PARAMS) {
					containerSubsets.add(curSet);
					curSet = new HashSet<UID<Flavor>>();
					curPos = 0;
				}

			}

			// This adds the last partial chunk. An exact multiple of 50 leaves curSet empty, so no
			// empty subset is added.
			if ((curPos < LogEntryDBManager.MAX_SQL_PARAMS) && (curSet.size() > 0)) {
				containerSubsets.add(curSet);
			}

		} else {
			containerSubsets.add(containerSet);
		}

		return containerSubsets;
	}

	/**
	 * Reads a list of log entries from the database, based on the specified filter.
	 * 
	 * @param filter
	 *            The filter.
	 * @param fullRequired
	 *            Specifies whether the log context must be read for each read log entry (this could be
	 *            <code>null</code>).
	 * @return The list of log entries matching the filter criteria.
	 * @throws BLPersistException
	 *             In case an error happened while reading the list of log entries matching the criteria.
	 */
	private static List<ILogEntry> readEntries(IQueryFilter filter, boolean fullRequired) throws BLPersistException {

		List<ILogEntry> entries = new ArrayList<ILogEntry>();
		StringBuffer sql = new StringBuffer(
				fullRequired ? BusinessLogDBConstants.SQL_READ_FULL_ENTRY_SET
						: BusinessLogDBConstants.SQL_READ_ENTRY_SET);
		ArrayList<Object> params = new ArrayList<Object>();

		LogEntryDBManager.createFilters(sql, params, filter);

		sql.append(" ORDER BY ").append(BusinessLogDBConstants.COL_NAME_OCCURED_ON).append(", ")
				.append(BusinessLogDBConstants.COL_NAME_AUTOINC);

		IRowMapper<ILogEntry> rowMapper = new LogEntryRowMapper(fullRequired);
		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
		try {

			boolean hasMaxLogEntries = (filter.getMaxLogEntries() > 0);
			if (hasMaxLogEntries) {
				// The row limit is passed to the template from offset 0, so the database applies
				// it after the ORDER BY.
				SQLTemplateParameters sqlParams = new SQLTemplateParameters(0, filter.getMaxLogEntries());
				entries = sqlTemplate.selectAsList(sql.toString(), params.toArray(), rowMapper, sqlParams);
			} else {
				entries = sqlTemplate.selectAsList(sql.toString(), params.toArray(), rowMapper);
			}

		} catch (TemplateException e) {
			throw new BLPersistException(e);
		}

		return entries;

	}

	/**
	 * Reads a list of indexed log entries from the database, based on the specified filter. Index values for some of the
	 * log entries could be truncated, if they exceed the maximum supported length for indexes. <br>
	 * The entries are sorted by their timestamp.
	 * 
	 * @param filter
	 *            The filter.
	 * @return The list of log entries matching the filter criteria.
	 * @throws BLPersistException
	 *             In case an error happened while reading the list of log entries matching the criteria.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static List<ILogEntryIndexed> readIndexedEntrySet(IQueryFilter filter)
		throws BLPersistException, IllegalParameterException {
		if (null == filter) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "filter", "null");
		}
		List<ILogEntryIndexed> entries = new ArrayList<ILogEntryIndexed>();

		List<HashSet<UID<Flavor>>> containerSubsets = null;
		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST)) {
			containerSubsets = splitToSubsets(filter.getContainerIDs());
		}

		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST) && containerSubsets != null
			&& containerSubsets.size() > 1) {

			boolean hasMaxLogEntries = (filter.getMaxLogEntries() > 0);

			// if more than one subset of containers must be selected, split the filter to subfilters and perform a
			// read operation for each of them, sort and return the result afterwards
			IQueryFilter subFilter = filter.clone();
			Iterator<HashSet<UID<Flavor>>> containerSubsetIterator = containerSubsets.iterator();
			while (containerSubsetIterator.hasNext()) {
				HashSet<UID<Flavor>> containerSubset = containerSubsetIterator.next();

				subFilter.setContainerIDs(containerSubset);
				// The limit is recomputed per subset, so the total never goes past
				// getMaxLogEntries when a maximum is set.
				subFilter.setMaxLogEntries(hasMaxLogEntries ? (filter.getMaxLogEntries() - entries.size()) : 0);
				entries.addAll(readIndexedEntries(subFilter));

				// if we hit the maximum number of read entries, stop right here
				if (hasMaxLogEntries && entries.size() >= filter.getMaxLogEntries()) {
					break;
				}
			}

			// The merged indexed entries are sorted again by timestamp, then AUTOINC.
			Collections.sort(entries, new LogEntryComparator());

		} else {
			entries = readIndexedEntries(filter);
		}

		return entries;

	}

	/**
	 * Reads an indexed log entry attribute  from the database, based on the specified entry ID and attribute name.
	 *
	 * @param entryID The log entry ID.
	 * @param key     The key of the attribute (name).
	 * @return The Index object with the specified name, truncated values.
	 * @throws BLPersistException In case an error happened while reading the indexed log entries.
	 */
	private static Index readIndexAttribute(String entryID, String key) throws BLPersistException {

		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
		LogEntryIndexedRowMapper rowMapper = new LogEntryIndexedRowMapper();
		try {
			sqlTemplate.selectAsList(BusinessLogDBConstants.SQL_READ_INDEXED_ENTRY,
									  new Object[]{entryID, key}, rowMapper);

		} catch (TemplateException e) {
			throw new BLPersistException(e);
		}

		List<ILogEntryIndexed> logEntryList = rowMapper.getList();
		// Zero rows, or more than one row for the same entry and name, give null.
		if (logEntryList.size() != 1) {
			return null;
		} else {
			return logEntryList.get(0).getIndexByName(key);
		}
	}

	/**
	 * Reads a list of indexed log entries from the database, based on the specified filter. Index values are truncated,
	 * if they exceed the maximum supported length for indexes.
	 * 
	 * @param filter
	 *            The filter.
	 * @return The list of log entries matching the filter criteria.
	 * @throws BLPersistException
	 *             In case an error happened while reading the indexed log entries.
	 */
	private static List<ILogEntryIndexed> readIndexedEntries(IQueryFilter filter) throws BLPersistException {

		LogEntryIndexedRowMapper rowMapper = null;
		StringBuffer sql = new StringBuffer(
				BusinessLogDBConstants.SQL_READ_INDEXED_ENTRY_SET);
		Vector<Object> params = new Vector<Object>();

		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();

		LogEntryDBManager.createFilters(sql, params, filter);
		// IDX_ORDINAL is the last sort key, so the rows of one entry arrive together with list
		// elements in order. The row mapper relies on this to group the joined rows.
		sql.append(" ORDER BY ").append(BusinessLogDBConstants.COL_NAME_OCCURED_ON).append(", ")
				.append(BusinessLogDBConstants.COL_NAME_AUTOINC).append(", ").append(BusinessLogDBConstants.COL_NAME_IDX_ORDINAL);

		// Here the limit goes to the row mapper instead of the SQL. The LEFT JOIN returns one row
		// per index, so a row limit in SQL would cut entries short.
		if (filter.getMaxLogEntries() > 0) {
			rowMapper = new LogEntryIndexedRowMapper(filter.getMaxLogEntries());
		} else {
			rowMapper = new LogEntryIndexedRowMapper();
		}

		try {
			sqlTemplate.selectAsList(sql.toString(), params.toArray(), rowMapper);
		} catch (TemplateException e) {
			throw new BLPersistException(e);
		}

		return rowMapper.getList();

	}

	/**
	 * Reads only the context for a log entry with the specified entry id.
	 * 
	 * @param entryID
	 *            The entry id.
	 * @return The log entry context.
	 * @throws BLQueryException
	 *             In case a problem with the query occurred.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static byte[] readLogEntryContext(UID<LogEntryID> entryID) throws BLQueryException,
			IllegalParameterException {

		if (null == entryID) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entryID", "null");
		}

		byte[] entryID16 = entryID.toBytes();

		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();

		byte[] binContext = null;

		try {
			binContext = sqlTemplate.selectAsByteArray(
					BusinessLogDBConstants.SQL_READ_ENTRY_CONTEXT, new Object[] { entryID16 });
		} catch (TemplateException e) {
			throw new BLQueryException("Error while reading business log entry", e);
		}

		// 0x00 is used as a marker for empty log context
		if ((binContext != null) && (binContext.length == 1)) {
			binContext = null;
		}
		return binContext;

	}

	/**
	 * Reads a map containing context data of all log entries with the specified entry IDs.
	 *
	 * @param entryIds
	 *            entry IDs of the log entries for which to read context data.
	 * @return map containing context data of log entries with the specified entry IDs. For each contained log entry ID,
	 *         the corresponding entry context can also contain only the marker <code>0x00</code> as a marker for empty
	 *         log context.
	 * @throws BLPersistException
	 *             In case a problem with the query occurred.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static Map<UID<LogEntryID>, byte[]> readLogEntryContexts(final Set<UID<LogEntryID>> entryIds)
	throws BLPersistException, IllegalParameterException {

		if(null == entryIds) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entryIds", "null");
		}

		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
		int bundleSize = 40;
		int i = 1;
		int itemsCount = entryIds.size();
		// The initial capacity is the smaller of the bundle size and the number of IDs.
		List<Object> valueList = new ArrayList<Object>((itemsCount > bundleSize) ? bundleSize : itemsCount);

		//map order does not matter here
		ContextRowMapper contextRowMapper = new ContextRowMapper(itemsCount);

		// statement for a full bundle, built once and reused
		String stmtMaxBundle = null;
		for (UID<LogEntryID> logEntryId : entryIds) {
			byte[] entryId16 = logEntryId.toBytes();
			valueList.add(entryId16);
			// A bundle is sent every 40 IDs and again at the last ID. For 95 IDs that is 40, 40
			// and 15. An empty set sends no query and returns an empty map.
			if((i % bundleSize) == 0 || i == itemsCount) {
				String stmt = null;
				int valueListSize = valueList.size();
				// A full bundle reuses one cached statement. Partial bundles, which occur at most
				// once, build their own.
				if(valueListSize == bundleSize) {
					if(null == stmtMaxBundle){
						stmtMaxBundle = getBundleStatement(valueList.size(), bundleSize);
					}
					stmt = stmtMaxBundle;
				}
				else {
					stmt = getBundleStatement(valueList.size(), bundleSize);
				}
				try {
					sqlTemplate.selectAsList(stmt, valueList.toArray(), contextRowMapper);
				}
				catch (TemplateException e) {
					throw new BLPersistException("Error while selecting business log context.", e);
				}
				valueList.clear();
			}
			i++;
		}
		return contextRowMapper.getResult();
	}

	private static String getBundleStatement(final int count, final int bundleSize){

		// count has to lie in 1..bundleSize. 0 would produce "IN ()" with no placeholders.
		if(count <= 0 || count > bundleSize){
			//Since this is private we don't expect false inputs.
			throw new IllegalArgumentException(String.format("count has to be between 0 and %1$s, but was %2$s.", bundleSize, count));
		}
		StringBuilder sb = new StringBuilder(BusinessLogDBConstants.SQL_READ_ENTRY_CONTEXTS);
		// A single ID uses "=" instead of a one-element IN list.
		if(1 == count) {
			sb.append(" = ?");
		}
		else {
			sb.append(" IN (");
			for(int i = 1; i<=count; i++){
				sb.append("?");
				if(i < count) {
					sb.append(",");
				}
				else {
					sb.append(")");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * RowMapper mapping rows (containing entry ID and its context) to a map.
	 * <b>It is not thread-safe!!</b>
	 */
	private static class ContextRowMapper implements IRowMapper<Boolean> {

		private Map<UID<LogEntryID>, byte[]> resultMap;
		private UIDGenerator uidGenerator;

		private ContextRowMapper(final int size) {
			this.resultMap = new HashMap<UID<LogEntryID>, byte[]>(size);
			this.uidGenerator = UIDGenerator.getInstance();
		}

		/**
		 * Every row is added to the shared map. Later duplicates of an ID replace earlier ones,
		 * and the Boolean return value carries no data.
		 */
		public Boolean mapRow(ResultSet rs) throws RowMapperException {
			try {
				byte[] entryId16 = rs.getBytes(1);
				byte[] context = rs.getBytes(2);
				resultMap.put(uidGenerator.createUID(entryId16, LogEntryID.class), context);
			}
			catch (SQLException e) {
				throw new RowMapperException("Error while reading context for business log entry.");
			}
			//implementation convention
			return Boolean.TRUE;
		}
		private Map<UID<LogEntryID>, byte[]> getResult() {
			return resultMap;
		}

	}

	/**
	 * Retrieves the persisted log entry IDs for the specified collection of log container IDs.
	 * 
	 * @param containerIDs
	 *            The collection of log container IDs
	 * @return List of UIDs for the log entries
	 * @throws BLPersistException
	 *             In case an error happened while reading the list of log entries matching the criteria.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static List<UID<Flavor>> readContextItemIDs(List<UID<Flavor>> containerIDs) throws BLPersistException,
			IllegalParameterException {

		if (null == containerIDs) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "containerIDs", "null");
		}

		List<UID<Flavor>> result = new ArrayList<UID<Flavor>>();

		int cnt = containerIDs.size();
		if (cnt > 0) {

			final int MAX_IN_PARAMS = 50;
			// This gives cnt/50+1 chunks. When cnt is an exact multiple, the last chunk is empty
			// and is skipped below. For 100 IDs, chunks k=0 and 1 run and k=2 is skipped.
			int selectsCount = (cnt / MAX_IN_PARAMS) + 1;

			for (int k = 0; k < selectsCount; k++) {
				int startIndex = k * MAX_IN_PARAMS;
				int endIndex = startIndex + MAX_IN_PARAMS;
				if (endIndex > cnt) {
					endIndex = cnt;
				}
				if (endIndex <= startIndex) {
					continue;
				}

				Vector<Object> params = new Vector<Object>();
				StringBuffer sql = new StringBuffer();

				sql.append(BusinessLogDBConstants.CTX_ITEM_ID_SELECT);

				for (int i = startIndex; i < endIndex; i++) {
					UID id = containerIDs.get(i);
					// A null ID is skipped without its placeholder; the separator goes before every
					// placeholder but the first.
					if (id != null) {
						byte[] id16 = id.toBytes();
						if (!params.isEmpty()) {
							sql.append(", ");
						}
						params.add(id16);
						sql.append("?");
					}
				}
				sql.append(")");
				List<byte[]> ids = new ArrayList<byte[]>();

				ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
				try {
					ids = sqlTemplate.selectAsList(sql.toString(), params.toArray(),
							MapperLocator.getByteArrayColumnMapper());
				} catch (TemplateException e) {
					throw new BLPersistException(e);
				}
				for (int i = 0; i < ids.size(); i++) {
					byte[] itemId16 = ids.get(i);
					UID<Flavor> itemId = UIDGenerator.getInstance().createUID(itemId16, Flavor.class);
					result.add(itemId);
				}
			}
		}

		return result;

	}

	/**
	 * Creates a log entry database record for the specified log entry object.
	 * 
	 * @param entry
	 *            The log entry object representing the log entry.
	 * @throws BLPersistException
	 *             In case an error happened while persisting the log entry.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the log indexes.
	 */
	public static void createLogEntry(ILogEntry entry) throws BLPersistException, IllegalParameterException,
			BLIndexPersistException {
		persistLogEntry(null, entry);
	}

	/**
	 * Creates a log entry database record for the specified log entry object as part of the specified transaction.
	 *
	 * @param transactionId
	 *            The transaction ID.
	 * @param entry
	 *            The log entry object representing the log entry.
	 * @throws BLPersistException
	 *             In case an error happened while persisting the log entry.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 * @throws BLIndexPersistException    In case an error happened while persisting the log indexes.
	 */
	public static void createLogEntry(final UID<BLTransactionId> transactionId, ILogEntry entry) throws BLPersistException, IllegalParameterException,
			BLIndexPersistException {
		if (null == transactionId) {
			throw new IllegalParameterException("transactionId must not be null");
		}

		persistLogEntry(transactionId, entry);
	}

	/**
	 * Persists a log entry database record for the specified log entry object.
	 * 
	 * @param entry
	 *            The log entry object representing the log entry.
	 * @throws BLPersistException
	 *             In case an error happened while persisting the log entry.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the log indexes.
	 */
	private static void persistLogEntry(final UID<BLTransactionId> transactionId, ILogEntry entry) throws BLPersistException, IllegalParameterException,
			BLIndexPersistException {
		
		if (null == entry) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entry", "null");
		}

		byte[] logID16 = entry.getLogEntryID().toBytes();
		byte[] userID16 = getBinUserID(entry);
		Timestamp occuredOn = new Timestamp(entry.getTimestamp().getTime());
		//logs created outside a transaction will be persisted as commited
		short commited = (short) ((null == transactionId) ? 1 : 0);
		
		try {

			byte[] binContext = getBinContext(entry);
			String contextClassName = getContextClassName(entry);

			ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
			sqlTemplate
					.update(BusinessLogDBConstants.SQL_CREATE_ENTRY,
							new Object[] { logID16, entry.getContainerID().toBytes(), userID16,
									new Integer(entry.getLogEvent().getlogEvent()), occuredOn, binContext,
									contextClassName, commited, entry.getAutoincValue(), entry.getClusterNodeIdent() });

			// Indexes are written after the entry row and use the same entry ID. A failure here
			// comes out as BLIndexPersistException after the entry insert has already been issued.
			persistIndexes(entry);
			
			//if this operation belongs to a transaction, add the relation to it
			if(null != transactionId) {
				byte[] transId16 = transactionId.toBytes();
				sqlTemplate.update(BusinessLogDBConstants.SQL_CREATE_TRANS_RECORD,
						new Object[]{transId16, logID16});
			}

		} catch (TemplateException e) {
			throw new BLPersistException(e);
		} catch (LogContextSerializationException e) {
			throw new BLPersistException(e);
		}

	}

	/**
	 * Persist the indexes for an entry that extends AbstractLogEntry.
	 * 
	 * @param entry
	 *            The log entry.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the indexes.
	 * @throws IllegalParameterException
	 *             Illegal parameter passed.
	 */
	public static void persistIndexes(ILogEntry entry) throws BLIndexPersistException, IllegalParameterException {

		if (null == entry) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entry", "null");
		}

		List<ILogEntry<? extends Flavor>> logEntries = new ArrayList<ILogEntry<? extends Flavor>>();
		logEntries.add(entry);
		persistIndexes(logEntries);
	}

	/**
	 * Creates database records for the specified list of log entries. The specified log entries are saved to the database
	 * in the order in which they occur in the specified list.
	 * 
	 * @param logEntries
	 *            The list of log entries that need to be saved to the database.
	 * @throws BLPersistException
	 *             In case a problem occurred during persisting of the list of log entries.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the indexes.
	 */
	public static void createLogEntryList(List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException,
			IllegalParameterException, BLIndexPersistException {
		persistLogEntryList(null, logEntries);
	}

	/**
	 * Persists the specified list of log entries and adds them to the specified transaction. The specified log entries
	 * are saved to the database in the order in which they occur in the specified list.
	 * 
	 * @param transactionId
	 *            The transaction ID.
	 * @param logEntries
	 *            The list of log entries that need to be saved to the database.
	 * @throws BLPersistException
	 *             In case a problem occurred during persisting of the list of log entries.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the indexes.
	 */
	public static void createLogEntryList(final UID<BLTransactionId> transactionId,
			final List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException, IllegalParameterException,
			BLIndexPersistException {
		if (null == transactionId) {
			throw new IllegalParameterException("transactionId must not be null");
		}

		persistLogEntryList(transactionId, logEntries);
	}

	/**
	 * Persist a list of log entries in database. The log entries list should not be null. The specified log entries are
	 * saved to the database in the order in which they occur in the specified list.
	 * 
	 * @param transactionId
	 *            The transaction ID, or <code>null</code> if the entries do not belong to a transaction.
	 * @param logEntries
	 *            The list of log entries that need to be saved to the database.
	 * @throws BLPersistException
	 *             In case a problem occurred during persisting of the list of log entries.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the indexes.
	 */
	private static void persistLogEntryList(final UID<BLTransactionId> transactionId,	final List<ILogEntry<? extends Flavor>> logEntries) throws BLPersistException, IllegalParameterException,
			BLIndexPersistException {
		if (null == logEntries) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "logEntries", "null");
		}

		ISQLBatchTemplate sqlTemplate = TemplateFactory.getInstance().createSQLBatchTemplate();
		try {
			
			sqlTemplate.setSQLStatement(BusinessLogDBConstants.SQL_CREATE_ENTRY);
			short commited = (short) ((null == transactionId) ? 1 : 0);
			for (int i = 0; i < logEntries.size(); i++) {
				ILogEntry entry = logEntries.get(i);
				// Null list elements are skipped here, in persistIndexes and in the transaction
				// link batch, so all three stay consistent.
				if (entry != null) {
					byte[] logID16 = entry.getLogEntryID().toBytes();
					byte[] userID16 = getBinUserID(entry);
					Timestamp occuredOn = new Timestamp(entry.getTimestamp().getTime());
					byte[] binContext = getBinContext(entry);
					String contextClassName = getContextClassName(entry);
					sqlTemplate.addBatchParameters(new Object[] { logID16, entry.getContainerID().toBytes(), userID16,
							new Integer(entry.getLogEvent().getlogEvent()), occuredOn, binContext, contextClassName,
							commited, entry.getAutoincValue(), entry.getClusterNodeIdent() });
				}
			}

			// Indexes and transaction links are only written when at least one non-null entry was
			// batched. An empty list, or one with only nulls, writes nothing.
			if (sqlTemplate.getBatchCount() > 0) {
				sqlTemplate.executeBatch();
				persistIndexes(logEntries);
				
				//if this operation belongs to a transaction, add the relation to it
				if(null != transactionId) {
					// The entry batch template has already run, so a new batch template is created
					// for the link table statement.
					sqlTemplate = TemplateFactory.getInstance().createSQLBatchTemplate();
					sqlTemplate.setSQLStatement(BusinessLogDBConstants.SQL_CREATE_TRANS_RECORD);
					byte[] transID16 = transactionId.toBytes();
					for (int i = 0; i < logEntries.size(); i++) {
						ILogEntry entry = logEntries.get(i);
						if (null != entry) {
							byte[] logID16 = entry.getLogEntryID().toBytes();
							sqlTemplate.addBatchParameters(
										new Object[] { transID16, logID16});
						}
					}
					if(sqlTemplate.getBatchCount() > 0) {
						sqlTemplate.executeBatch();
					}

				}
			}

		} catch (TemplateException e) {
			throw new BLPersistException(e);
		} catch (LogContextSerializationException e) {
			throw new BLPersistException(e);
		}
	}

	/**
	 * Saves the indexes of all specified log entries. The specified log entries are saved to the database in the order
	 * in which they occur in the specified list.
	 * 
	 * @param logEntries
	 *            The list of log entries.
	 * @throws BLIndexPersistException
	 *             In case an error happened while persisting the indexes.
	 * @throws IllegalParameterException
	 *             Illegal parameter passed.
	 */
	public static void persistIndexes(List<ILogEntry<? extends Flavor>> logEntries) throws BLIndexPersistException,
			IllegalParameterException {

		if (null == logEntries) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "logEntries", "null");
		}

		try {

			ILogEntry entry;
			LogEntryContext context;
			Map<UID<LogEntryID>, List<Index>> indexMap = new HashMap<UID<LogEntryID>, List<Index>>();

			for (int i = 0; i < logEntries.size(); i++) {

				entry = logEntries.get(i);
				if (entry != null) {
					context = entry.getLogEntryContext();

					// Only entries with a context that has indexes go into the map. If the same
					// entry ID appears twice, the later index list replaces the earlier one.
					if ((context != null) && context.hasIndexes()) {
						indexMap.put(entry.getLogEntryID(), context.getIndexes());
					}
				}
			}

			if (indexMap.size() > 0) {
				LogEntryDBManager.storeIndexMap(indexMap);
			}

		} catch (BLException e) {
			throw new BLIndexPersistException(e);
		} catch (TemplateException e) {
			throw new BLIndexPersistException(e);
		}
	}

	/**
	 * Updates the log entry database record associated with the specified log entry object.
	 * 
	 * @param entry
	 *            The log entry object with the new data of the log entry.
	 * @throws BLPersistException
	 *             In case an error happened while updating the log entry database record.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static void updateLogEntry(ILogEntry entry) throws BLPersistException, IllegalParameterException {

		if (null == entry) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entry", "null");
		}

		byte[] logID16 = entry.getLogEntryID().toBytes();
		byte[] userID16 = getBinUserID(entry);
		Timestamp occuredOn = new Timestamp(entry.getTimestamp().getTime());

		try {

			byte[] binContext = getBinContext(entry);
			String contextClassName = getContextClassName(entry);

			ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
			sqlTemplate
					.update(BusinessLogDBConstants.SQL_UPDATE_ENTRY,
							new Object[] { entry.getContainerID().toBytes(), userID16,
									new Integer(entry.getLogEvent().getlogEvent()), occuredOn, binContext,
									contextClassName, logID16 });

		} catch (TemplateException e) {
			throw new BLPersistException(e);
		} catch (LogContextSerializationException e) {
			throw new BLPersistException(e);
		}

	}

	/**
	 * Deletes the log entry database record associated with the specified log entry object.
	 * 
	 * @param entry
	 *            The log entry object representing the log entry that needs to be deleted.
	 * @throws BLPersistException
	 *             In case an error happened while deleting the log entry.
	 * @throws IllegalParameterException
	 *             When a parameter-related error occurred.
	 */
	public static void deleteLogEntry(ILogEntry entry) throws BLPersistException, IllegalParameterException {

		if (null == entry) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "entry", "null");
		}

		byte[] logID16 = entry.getLogEntryID().toBytes();
		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
		try {
			sqlTemplate.delete(BusinessLogDBConstants.SQL_DELETE_ENTRY, new Object[] { logID16 });
			sqlTemplate.delete(BusinessLogDBConstants.SQL_DELETE_ENTRY_INDEXES, new Object[] { logID16 });
			//clean up possible relation to a transaction
			sqlTemplate.delete(BusinessLogDBConstants.SQL_DELETE_TRANS_REC, new Object[]{logID16});
		} catch (TemplateException e) {
			throw new BLPersistException(e);
		}

	}

	/**
	 * Deletes all log entry database records related to the specified containers. 
	 * 
	 * @param containerIDs - a {@link List} of {@link UID}s of entries to be deleted
	 * @throws BLPersistException
	 *                 In case an error happened while deleting the log entries.
	 * @throws IllegalParameterException
	 *                 When a parameter-related error occurred.
	 */
	public static void deleteLogEntries(List<UID<Flavor>> containerIDs) throws BLPersistException,
			IllegalParameterException {	

		if (null == containerIDs) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "containerIDs", "null");
		}	

		int containerIdsCount = containerIDs.size();
		int containderIdsOffset = 0; 
		while (containderIdsOffset < containerIdsCount) {

			// Containers are processed in chunks of at most MAX_SQL_PARAMS. An empty list runs no
			// statements.
			int partialContainerIdsCount = Math.min(containerIdsCount - containderIdsOffset, LogEntryDBManager.MAX_SQL_PARAMS);

			StringBuffer sqlDeleteByContainers = new StringBuffer();
			StringBuffer sqlSelectByContainers = new StringBuffer();

			// build sql statement for deleting entries of specified containers
			sqlDeleteByContainers.append(BusinessLogDBConstants.SQL_DELETE_ENTRIES_BY_CONTAINER_LIST);

			// build sql statement for selecting entries of specified containers 
			// into the List<byte[]>, later to be featured in "IN" statements for
			// deleting LogEntry-related items
			sqlSelectByContainers.append(BusinessLogDBConstants.SQL_SELECT_ENTRIES_BY_CONTAINER_LIST);

			// Null IDs are dropped from the array, so the placeholders are counted from it.
			Object[] paramsArr = prepareId16Array(containerIDs, containderIdsOffset, containderIdsOffset + partialContainerIdsCount);
			prepareParamsList(sqlDeleteByContainers, paramsArr.length);
			prepareParamsList(sqlSelectByContainers, paramsArr.length);

			sqlDeleteByContainers.append(")");
			sqlSelectByContainers.append(")");

			ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
			try {
				// The entry IDs have to be selected before the delete, because afterwards the rows
				// that link containers to entries are gone. Their index and transaction rows are
				// then removed in a second loop.
				List<byte[]> entryIdList = sqlTemplate.selectAsList(sqlSelectByContainers.toString(),
						paramsArr, MapperLocator.getByteArrayColumnMapper());

				sqlTemplate.delete(sqlDeleteByContainers.toString(), paramsArr);

				// retrieved entry-ids for deleted containers are used to delete all items related to these entries 
				int entryIdsCount = entryIdList.size();
				int entryIdsOffset = 0;

				while (entryIdsOffset < entryIdsCount) {

					int partialEntryIdsCount = Math.min(entryIdsCount - entryIdsOffset, LogEntryDBManager.MAX_SQL_PARAMS);
					Object[] entryIdArr = entryIdList.subList(entryIdsOffset, entryIdsOffset + partialEntryIdsCount).toArray();

					// build the sql statement for deleting entry indexes 
					StringBuffer sqlDeleteByEntryList = new StringBuffer();
					sqlDeleteByEntryList.append(BusinessLogDBConstants.SQL_DELETE_INDEXES_BY_ENTRY_LIST);
					prepareParamsList(sqlDeleteByEntryList, partialEntryIdsCount);
					sqlDeleteByEntryList.append(")");
					
					// delete entry indexes  
					sqlTemplate.delete(sqlDeleteByEntryList.toString(), entryIdArr);
					
					//build the sql statement for deleting entry relations to transactions
					StringBuffer sqlDeleteTransByEntryList = new StringBuffer();
					sqlDeleteTransByEntryList.append(BusinessLogDBConstants.SQL_DELETE_TRANS_REC_BY_ENTRY_LIST);
					prepareParamsList(sqlDeleteTransByEntryList, partialEntryIdsCount);
					sqlDeleteTransByEntryList.append(")");
					
					//delete relations to transactions
					sqlTemplate.delete(sqlDeleteTransByEntryList.toString(), entryIdArr);
					
					entryIdsOffset += partialEntryIdsCount;

				}
			} catch (TemplateException e) {
				throw new BLPersistException(e);
			}
			containderIdsOffset += partialContainerIdsCount;
		}
	}

	
	/**
	 * Deletes all log entry database records related to the specified containers and between the specified time frame. 
	 * 
	 * @param containerIDs - a {@link List} of {@link UID}s of entries to be deleted
	 * @param timeFrame - {@link ITimeFrame} implementation to restrict the entries to be deleted
	 * @throws BLPersistException
	 *                 In case an error happened while deleting the log entries.
	 * @throws IllegalParameterException
	 *                 When a parameter-related error occurred.
	 */
	public static void deleteLogEntries(List<UID<Flavor>> containerIDs, ITimeFrame timeFrame) throws BLPersistException,
			IllegalParameterException {	

		if (null == containerIDs) {
			BLExceptionHandler.throwIllegalParameterException(LogEntryDBManager.class, "containerIDs", "null");
		}	

		int containerIdsCount = containerIDs.size();
		int containderIdsOffset = 0; 
		while (containderIdsOffset < containerIdsCount) {

			int partialContainerIdsCount = Math.min(containerIdsCount - containderIdsOffset, LogEntryDBManager.MAX_SQL_PARAMS);

			StringBuffer sqlDeleteByContainers = new StringBuffer();
			StringBuffer sqlSelectByContainers = new StringBuffer();

			// build sql statement for deleting entries of specified containers
			sqlDeleteByContainers.append(BusinessLogDBConstants.SQL_DELETE_ENTRIES_BY_CONTAINER_LIST_AND_TIME_FRAME);
			
			// build sql statement for selecting entries of specified containers 
			// into the List<byte[]>, later to be featured in "IN" statements for
			// deleting LogEntry-related items
			sqlSelectByContainers.append(BusinessLogDBConstants.SQL_SELECT_ENTRIES_BY_CONTAINER_LIST_AND_TIME_FRAME);

			// This array starts with the two time-frame bounds, which matches the two BETWEEN
			// placeholders that come before the IN list. Null IDs are dropped from it, so the IN
			// placeholders are counted from the rest.
			Object[] paramsArr = prepareId16Array(timeFrame, containerIDs, containderIdsOffset, containderIdsOffset + partialContainerIdsCount);
			prepareParamsList(sqlDeleteByContainers, paramsArr.length - 2);
			prepareParamsList(sqlSelectByContainers, paramsArr.length - 2);

			sqlDeleteByContainers.append(")");
			sqlSelectByContainers.append(")");

			ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
			try {
				List<byte[]> entryIdList = sqlTemplate.selectAsList(sqlSelectByContainers.toString(),
						paramsArr, MapperLocator.getByteArrayColumnMapper());

				sqlTemplate.delete(sqlDeleteByContainers.toString(), paramsArr);

				// retrieved entry-ids for deleted containers are used to delete all items related to these entries 
				int entryIdsCount = entryIdList.size();
				int entryIdsOffset = 0;

				while (entryIdsOffset < entryIdsCount) {

					int partialEntryIdsCount = Math.min(entryIdsCount - entryIdsOffset, LogEntryDBManager.MAX_SQL_PARAMS);
					Object[] entryIdArr = entryIdList.subList(entryIdsOffset, entryIdsOffset + partialEntryIdsCount).toArray();

					// build the sql statement for deleting entry indexes
					StringBuffer sqlDeleteByEntryList = new StringBuffer();
					sqlDeleteByEntryList.append(BusinessLogDBConstants.SQL_DELETE_INDEXES_BY_ENTRY_LIST);
					prepareParamsList(sqlDeleteByEntryList, partialEntryIdsCount);
					sqlDeleteByEntryList.append(")");
					
					// delete entry indexes  
					sqlTemplate.delete(sqlDeleteByEntryList.toString(), entryIdArr);
					
					//build the sql statement for deleting entry relations to transactions
					StringBuffer sqlDeleteTransByEntryList = new StringBuffer();
					sqlDeleteTransByEntryList.append(BusinessLogDBConstants.SQL_DELETE_TRANS_REC_BY_ENTRY_LIST);
					prepareParamsList(sqlDeleteTransByEntryList, partialEntryIdsCount);
					sqlDeleteTransByEntryList.append(")");
					
					//delete relations to transactions
					sqlTemplate.delete(sqlDeleteTransByEntryList.toString(), entryIdArr);
										
					entryIdsOffset += partialEntryIdsCount;

				}
			} catch (TemplateException e) {
				throw new BLPersistException(e);
			}
			containderIdsOffset += partialContainerIdsCount;
		}
	}
	
	/**
	 * prepares array for an sql statement, beginning from timeframe start and end, 
	 * continuing the start and end of interval of first and last elements
	 * @param timeFrame current interval with start and end timestamps
	 * @param UidList list of uids for filling sql
	 * @param start first element to be inserted in array
	 * @param end last element for ignoring
	 * @return - array for binding parameters in string template
	 */
	private static Object[] prepareId16Array(ITimeFrame timeFrame, List<UID<Flavor>> UidList, int start, int end) {
		Object[] result = new Object[] {};
		if (null != UidList) {
			List<Object> params = new ArrayList<Object>();

			// The start and end times come first, in the same order as the "BETWEEN ? AND ?"
			// placeholders. The result is never empty, even when the ID range is.
			params.add(timeFrame.getStartTime());
			params.add(timeFrame.getEndTime());

			for (int i = start; i < end; i++) {
				UID id = UidList.get(i);
				if (null != id) {
					byte[] id16 = id.toBytes();
					params.add(id16);
				}
			}

			// Reached with an empty params list, this leaves an empty array instead of null.
			if (params.size() > 0) {
				result = params.toArray();
			}
		}
		return result;
	}

	/**
	 * prepares array for a sql statement, beginning from first element and continuing the start and end of 
	 * interval of first and last elements
	 * @param UidList list of uids for filling sql
	 * @param start first element to be inserted in array
	 * @param end last element for ignoring
	 * @return - array for binding parameters in string template
	 */
	private static Object[] prepareId16Array(List<UID<Flavor>> UidList, int start, int end) {
		Object[] result = new Object[] {};
		if (UidList != null) {
			List<Object> params = new ArrayList<Object>();

			for (int i = start; i < end; i++) {
				UID id = UidList.get(i);
				if (id != null) {
					byte[] id16 = id.toBytes();
					params.add(id16);
				}
			}

			if (params.size() > 0) {
				result = params.toArray();
			}

		}
		return result;
	}

	/**
	 * prepares parameters list for binding in sql statement template
	 * @param buffer - string buffer where statement begins
	 * @param paramsCount - number of parameters
	 */
	private static void prepareParamsList(StringBuffer buffer, int paramsCount) {

		for (int i = 0; i < paramsCount; i++) {
			buffer.append("?");
			if (i < paramsCount - 1) {
				buffer.append(", ");
			}
		}
	}

	/**
	 * Creates the filters for the query.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            The list of parameters.
	 * @param filter
	 *            The filter criteria.
	 */
	private static void createFilters(StringBuffer sql, List<Object> params, IQueryFilter filter) {

		// add the filter that enforces retrieving of only committed log entries
		sql.append(" WHERE ( ").append(BusinessLogDBConstants.COL_NAME_COMMITED).append(" = 1 OR ")
				.append(BusinessLogDBConstants.COL_NAME_COMMITED).append(" IS NULL )");

		if (filter.isFilterActive(FilterOption.TIME_FRAME)) {
			sql.append(" AND ");
			addTimeFrameFilter(sql, params, filter);
		}

		if (filter.isFilterActive(FilterOption.EVENT_TYPE_LIST) && !filter.getEventTypes().isEmpty()) {
			sql.append(" AND ");
			addEventTypeFilter(sql, params, filter);
		}

		if (filter.isFilterActive(FilterOption.CONTAINER_ID_LIST) && !filter.getContainerIDs().isEmpty()) {
			sql.append(" AND ");
			addContainerFilter(sql, params, filter);
		}

		if (filter.isFilterActive(FilterOption.PRINCIPAL_LIST) && !filter.getUsers().isEmpty()) {
			sql.append(" AND ");
			addUserFilter(sql, params, filter);
		}

		if (filter.isFilterActive(FilterOption.SEARCH_STRING) && filter.getSearchString().length() > 0) {
			sql.append(" AND ");
			addSearchStringFilter(sql, params, filter);
		}

		if (filter.isFilterActive(FilterOption.INDEX_FILTER) && !filter.getIndexFilter().getComparisons().isEmpty()) {
			sql.append(" AND ");
			addIndexFilter(sql, params, filter);
		}

		if (filter.isFilterActive(FilterOption.LOG_ID) && (filter.getLogId() != null)) {
			sql.append(" AND ");
			addLogIdFilter(sql, params, filter);
		}

	}

	/**
	 * Adds the time frame filter.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addTimeFrameFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {

		sql.append('(');

		ITimeFrame timeFrame;
		Collection<ITimeFrame> timeFrames = filter.getTimeFrames();
		Iterator<ITimeFrame> timeFramesIterator = timeFrames.iterator();
		boolean isFirstTimeFrame = true;
		// This is a do-while, so it assumes at least one time frame. An empty collection makes
		// next() throw NoSuchElementException.
		do {
			timeFrame = timeFramesIterator.next();

			if (!isFirstTimeFrame) {
				sql.append(" OR ");
			} else {
				isFirstTimeFrame = false;
			}

			sql.append('(').append(BusinessLogDBConstants.COL_NAME_OCCURED_ON).append(" BETWEEN ? AND ? ").append(')');

			params.add(timeFrame.getStartTime());
			params.add(timeFrame.getEndTime());

		} while (timeFramesIterator.hasNext());

		sql.append(')');
	}

	/**
	 * Adds the event type filter
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addEventTypeFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {
		sql.append("( ").append(BusinessLogDBConstants.COL_NAME_EVENT_TYPE).append(" IN ( ").append(
				getEventTypesPlaceholders(filter, params)).append(" ))");
	}

	/**
	 * Adds the container filter.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addContainerFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {
		sql.append("( ").append(BusinessLogDBConstants.COL_NAME_CONTAINER_ID).append(" IN ( ").append(
				getContainerIDsPlaceholders(filter, params)).append(" ))");
	}

	/**
	 * Adds the user filter.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addUserFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {
		sql.append("( ").append(BusinessLogDBConstants.COL_NAME_USER_ID).append(" IN ( ").append(
				getUserIDsPlaceholders(filter, params)).append(" ))");
	}

	/**
	 * Adds the search string filter.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addSearchStringFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {
		sql.append("( ").append(BusinessLogDBConstants.COL_NAME_ENTRY_ID).append(" IN ( SELECT DISTINCT ").append(BusinessLogDBConstants.COL_NAME_LOG_ENTRY_ID).append(" FROM ").append(BusinessLogDBConstants.TABLE_NAME_INDEX)
				.append(" WHERE ").append(BusinessLogDBConstants.COL_NAME_IDX_VALUE).append(" LIKE ?").append(" )").append(
						" )");
		// The search string is wrapped in % for a substring LIKE match. Any % or _ inside it still
		// act as wildcards.
		params.add("%" + filter.getSearchString() + "%");
	}

	/**
	 * Adds the log id filter.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addLogIdFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {
		sql.append("( ").append(BusinessLogDBConstants.COL_NAME_ENTRY_ID).append(" = ? ").append(" )");
		params.add(filter.getLogId().toBytes());
	}

	/**
	 * Adds the index filter.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param filter
	 *            The query filter.
	 */
	private static void addIndexFilter(StringBuffer sql, List<Object> params, IQueryFilter filter) {
		sql.append("( ").append(BusinessLogDBConstants.COL_NAME_ENTRY_ID).append(" IN ( SELECT DISTINCT ").append("t0.")
				.append(BusinessLogDBConstants.COL_NAME_LOG_ENTRY_ID);

		List<IndexComparison> comparisons = filter.getIndexFilter().getComparisons();
		int comparisonsCount = comparisons.size();

		sql.append(" FROM ").append(BusinessLogDBConstants.TABLE_NAME_INDEX).append(" AS t0");
		// Each comparison gets its own alias t0..tn joined on the same LOG_ENTRY_ID, so one entry
		// has to satisfy every comparison through different index rows.
		for (int i = 1; i < comparisonsCount; i++) {
			sql.append(" INNER JOIN ").append(BusinessLogDBConstants.TABLE_NAME_INDEX).append(" AS t" + i).append(" ON t0.")
					.append(BusinessLogDBConstants.COL_NAME_LOG_ENTRY_ID).append(" = t").append(i).append(".").append(BusinessLogDBConstants.COL_NAME_LOG_ENTRY_ID);
		}

		sql.append(" WHERE ( ");
		for (int i = 0; i < comparisonsCount; i++) {
			addComparisonFilter(sql, params, comparisons.get(i), i);
			if (i < (comparisonsCount - 1)) {
				sql.append(" AND ");
			}
		}
		sql.append(" )");

		sql.append(" )");
		sql.append(" )");

	}

	/**
	 * Adds the specified index filter comparison.
	 * 
	 * @param sql
	 *            The SQL query.
	 * @param params
	 *            List of parameters.
	 * @param comparison
	 *            The comparison object that needs to be added to the query.
	 * @param tableIndex
	 *            The index used for adding a join clause
	 */
	private static void addComparisonFilter(StringBuffer sql, List<Object> params, IndexComparison comparison,
			int tableIndex) {

		sql.append("(");
		if (comparison.getComparisonOperator() == IndexComparisonOperator.EQUALS) {
			sql.append("t").append(tableIndex).append(".").append(BusinessLogDBConstants.COL_NAME_IDX_NAME);
			sql.append(" = ?");
			params.add(comparison.getIndexName());
			sql.append(" AND ");
			IComparisonValue val = comparison.getComparisonValue();
			sql.append("t").append(tableIndex).append(".").append(BusinessLogDBConstants.COL_NAME_IDX_VALUE);
			// allow passing of null as a valid value
			if (val == null || val.getValue() == null) {
				sql.append(" IS NULL");
			} else {
				sql.append(" = ?");
				params.add(val.getValue());
			}
		} else if (comparison.getComparisonOperator() == IndexComparisonOperator.IS_ONE_OF) {
			sql.append("t").append(tableIndex).append(".").append(BusinessLogDBConstants.COL_NAME_IDX_NAME);
			sql.append(" = ?");
			params.add(comparison.getIndexName());
			sql.append(" AND (");
			sql.append("t").append(tableIndex).append(".").append(BusinessLogDBConstants.COL_NAME_IDX_VALUE);
			sql.append(" IN (");
			List<IComparisonValue> values = comparison.getComparisonValueList();
			int listSize = values.size();
			boolean nullFound = false;
			IComparisonValue value = null;
			for (int i = 0; i < listSize; i++) {
				value = values.get(i);
				// allow passing of null as valid value
				if (value != null && value.getValue() != null) {
					sql.append("?, ");
					params.add(value.getValue());
				} else {
					// add condition for null value
					nullFound = true;
				}
			}
			int sqlLen = sql.length();
			if (sqlLen > 0) {
				// The comparison values are appended as "?, ", so a trailing comma sits two
				// characters before the end. Deleting the range [len-2, len-1) removes only that
				// comma and keeps the trailing space, for example "IN (?, ?, " becomes "IN (?, ?
				// ". If every value was null, no "?" is appended, and NULL keeps the list valid
				// while matching nothing, so only the IS NULL condition below selects rows.
				if (',' == sql.charAt(sqlLen - 2)) {
					sql.delete(sqlLen - 2, sqlLen - 1); // remove the last comma
				} else {
					sql.append("NULL");
				}
			}
			sql.append(")");
			// With a null in the list, the OR is placed inside the bracket opened after the name
			// condition, so a null value matches only rows of this index name.
			if (nullFound) {
				sql.append(" OR ").append("t").append(tableIndex).append(".").append(BusinessLogDBConstants.COL_NAME_IDX_VALUE);
				sql.append(" IS NULL ");
			}
			sql.append(")");
		}

		sql.append(")");
	}

	/**
	 * Returns the placeholders for the event type filter.
	 * 
	 * @param filter
	 *            The filter criteria.
	 * @param params
	 *            The parameter list, needed to set the parameters, passed to the statement, before executing the query.
	 * @return the placeholders for the filter.
	 */
	private static String getEventTypesPlaceholders(IQueryFilter filter, List<Object> params) {
		StringBuffer result = new StringBuffer("");

		LogEvent event;
		Iterator<LogEvent> events = filter.getEventTypes().iterator();
		while (events.hasNext()) {
			event = events.next();
			if (event != null) {
				result.append("?, ");
				params.add(new Integer(event.getlogEvent()));
			}
		}
		if (result.length() > 0) {
			// Each event adds "?, ", so the comma is the second-to-last character. This delete
			// removes it and keeps the trailing space, for example "?, ?, " becomes "?, ? ". An
			// empty result is left unchanged.
			result.delete(result.length() - 2, result.length() - 1); // remove the trailing comma
		}
		return result.toString();
	}

	/**
	 * Returns the placeholders for the container id filter.
	 * 
	 * @param filter
	 *            The filter criteria.
	 * @param params
	 *            The parameter list, needed to set the parameters, passed to the statement, before executing the query.
	 * @return the placeholders for the filter.
	 */
	private static String getContainerIDsPlaceholders(IQueryFilter filter, List<Object> params) {
		return getUIDListPlaceholders(filter.getContainerIDs(), params);
	}

	/**
	 * Returns the placeholders for the user id filter.
	 * 
	 * @param filter
	 *            The filter criteria.
	 * @param params
	 *            The parameter list, needed to set the parameters, passed to the statement, before executing the query.
	 * @return the placeholders for the filter.
	 */
	private static String getUserIDsPlaceholders(IQueryFilter filter, List<Object> params) {
		return getUIDListPlaceholders(filter.getUsers(), params);
	}

	/**
	 * Returns the placeholders for a collection of UIDs.
	 * 
	 * @param <T>
	 *            The type of the UID.
	 * @param ids
	 *            The Collection of UIDs.
	 * @param params
	 *            The parameter list, needed to set the parameters, passed to the statement, before executing the query.
	 * @return the placeholders for the filter.
	 */
	private static <T extends Flavor> String getUIDListPlaceholders(Collection<UID<T>> ids, List<Object> params) {
		StringBuffer result = new StringBuffer("");
		UID<T> id;
		Iterator<UID<T>> idsIter = ids.iterator();
		while (idsIter.hasNext()) {
			id = idsIter.next();
			if (id != null) {
				result.append("?, ");
				params.add(id.toBytes());
			}
		}
		if (result.length() > 0) {
			// The same trailing-comma removal as for event types, for example "?, ?, " becomes "?,
			// ? ". Null IDs add neither a placeholder nor a parameter, so the two stay aligned.
			result.delete(result.length() - 2, result.length() - 1); // remove the trailing comma
		}
		return result.toString();
	}

	/**
	 * Returns the byte array representing the user id associated with the specified log entry. If there is no user id
	 * associated with the log entry, an "empty" user id is returned (nil UID).
	 * 
	 * @param entry
	 *            The log entry.
	 * @return The byte array of the user id associated with the log entry or the "empty" user id.
	 */
	private static byte[] getBinUserID(ILogEntry entry) {

		UID<IPrincipalId> userID = entry.getUserID();
		if (userID == null) {
			// A missing user is stored as the nil UID instead of NULL.
			userID = UIDGenerator.getInstance().getNilUID(IPrincipalId.class);
		}
		return userID.toBytes();
	}

	/**
	 * Returns the byte array representing the context of the specified log entry.
	 * 
	 * @param entry
	 *            The log entry.
	 * @return The byte array of the log entry context.
	 * @throws LogContextSerializationException
	 *             when an error occurred while serializing the LogContext Object.
	 */
	private static byte[] getBinContext(ILogEntry entry) throws LogContextSerializationException {

		LogEntryContext context = entry.getLogEntryContext();

		byte[] result = null;
		if (context != null) {
			ByteArrayOutputStream cs = LogEntrySerializer.getInstance().marshal(context, context.getClass());
			result = cs.toByteArray();
		}

		// NULL context is represented as BLOB(X'00')
		if ((result == null) || (result.length == 0)) {
			result = new byte[1];
			result[0] = (byte) 0;
		}

		return result;

	}

	/**
	 * Returns the serialization class name of the log context of the specified log entry.
	 * 
	 * @param entry
	 *            The log entry for which we need to retrieve the log context serialization class name.
	 * @return The log context serialization class name.
	 * @throws LogContextSerializationException
	 *             If an error occurred while serializing the context.
	 */
	private static String getContextClassName(ILogEntry entry) throws LogContextSerializationException {

		LogEntryContext context = entry.getLogEntryContext();

		// NULL context is represented by a quoted empty class name
		if (context == null) {
			// The stored CONTEXT_CLASS for a missing context is the two-character string of two
			// quote marks, not an empty string or NULL.
			return "''";
		}

		return context.getClass().getName();
	}

	/**
	 * Store the map of the indexes in the DB.
	 * 
	 * @param indexMap
	 *            Map of the indexes to be stored.
	 * @throws TemplateException
	 *             In case an error occurred during the datbase operation.
	 * @throws IndexException
	 *             In case an error occurred. Wrong index Type.
	 */
	private static void storeIndexMap(Map<UID<LogEntryID>, List<Index>> indexMap) throws TemplateException,
			IndexException {

		ISQLBatchTemplate sqlTemplate = TemplateFactory.getInstance().createSQLBatchTemplate();
		sqlTemplate.setSQLStatement(BusinessLogDBConstants.SQL_CREATE_INDEX);

		Set<Map.Entry<UID<LogEntryID>, List<Index>>> mapEntries = indexMap.entrySet();
		Iterator<Map.Entry<UID<LogEntryID>, List<Index>>> entryIter = mapEntries.iterator();
		while (entryIter.hasNext()) {
			Map.Entry<UID<LogEntryID>, List<Index>> entry = entryIter.next();
			List<Index> indexes = entry.getValue();
			if (indexes != null) {
				UID<LogEntryID> entryID = entry.getKey();
				byte[] entryID16 = entryID.toBytes();

				for (int i = 0; i < indexes.size(); i++) {
					Index index = indexes.get(i);
					// for every index of the entry
					byte[] idxID16 = UIDGenerator.getInstance().generateUID(Flavor.class).toBytes();
					String indexName = index.getMetaInfo().getName();
					IndexValueType indexType = index.getMetaInfo().getType();

					sqlTemplate.addBatchParameters(new Object[] { idxID16, entryID16, indexName,
							indexType.getPrimitive(), index.getSerializedValue(), BusinessLogDBConstants.SINGLETON_INDEX_ORDINAL });

					// A list index writes its combined row and then one row per element, all under
					// the same IDX_NAME.
					if (indexType.isList()) {
						LogEntryDBManager.addListIndexParameters(entryID16, index, sqlTemplate);
					}
				}

			}

		}

		if (sqlTemplate.getBatchCount() > 0) {
			sqlTemplate.executeBatch();
		}

	}

	/**
	 * Add the index values defined by an indexlist to the index table.
	 * 
	 * @param entryID16
	 *            Log entry ID.
	 * @param index
	 *            The index list.
	 * @param sqlTemplate
	 *            Template to execute the queries.
	 * @throws IndexException
	 *             In case an error occurred. Wrong index Type.
	 */
	private static void addListIndexParameters(byte[] entryID16, Index index, ISQLBatchTemplate sqlTemplate)
			throws IndexException {

		Collection<Index> indexElements = index.getIndexList();
		byte[] idxID16;
		Index indexElement;
		Iterator<Index> elementsIterator;
		String indexName = index.getMetaInfo().getName();
		int curOrdinal = 0;

		elementsIterator = indexElements.iterator();
		while (elementsIterator.hasNext()) {
			indexElement = elementsIterator.next();

			idxID16 = UIDGenerator.getInstance().generateUID(Flavor.class).toBytes();

			sqlTemplate.addBatchParameters(new Object[] { idxID16, entryID16, indexName,
					indexElement.getMetaInfo().getType().getPrimitive(), indexElement.getSerializedValue(), curOrdinal });

			curOrdinal++;
		}

	}

	/**
	 * Set the "commited" column for all entries, associated with the specified transaction id AND delete all relations
	 * between entries and the specified transaction id
	 * 
	 * @param transactionId - the id of the transaction to be commited
	 * @throws BLPersistException
	 *             In case an error occurred during the datbase operation.
	 */
	public static void commitTransaction(final UID<BLTransactionId> transactionId) throws BLPersistException, IllegalParameterException {
		if (null == transactionId) {
			throw new IllegalParameterException("transactionId must not be null");
		}

		byte[] transId16 = transactionId.toBytes();
		
		try {
			ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
			
			//assign commited=1 to log entries subscribed to the transaction
			sqlTemplate
			.update(BusinessLogDBConstants.SQL_COMMIT_TRANS,
					new Object[] { transId16 });
			//delete relations
			sqlTemplate.delete(BusinessLogDBConstants.SQL_DELETE_TRANS,
					new Object[] { transId16 });			
		}
		catch (TemplateException e) {
			throw new BLPersistException(e);
		}
		
		
	}
	
	/**
	 * Delete all entries and associated indexes related to the specified transaction, and the relations between them.
	 * 
	 * @param transactionId - the id of the transaction to be rolled back
	 * @throws BLPersistException
	 *             In case an error occurred during the datbase operation.
	 */
	public static void rollbackTransaction(final UID<BLTransactionId> transactionId) throws BLPersistException, IllegalParameterException {
		if (null == transactionId) {
			throw new IllegalParameterException("transactionId must not be null");
		}

		byte[] transId16 = transactionId.toBytes();
		
		try {
			ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
			
			//Get the list of log entry IDs which have to be deleted
			List<byte[]> entryIdList = sqlTemplate.selectAsList(BusinessLogDBConstants.SQL_SELECT_TRANS_ENTRY_IDS, new Object[]{transId16}, MapperLocator
									.getByteArrayColumnMapper());
			
			int cnt = entryIdList.size();
			if(cnt > 0) {

				StringBuffer params = new StringBuffer();
				// All entry IDs of the transaction go into one IN list, with no chunking to
				// MAX_SQL_PARAMS as the other delete paths do.
				prepareParamsList(params, cnt);
				
				Object[] entryIdArr = entryIdList.toArray();

				//build the sql statement for deleting entries 
				StringBuffer sqlDeleteEntriesByEntryList = new StringBuffer();
				sqlDeleteEntriesByEntryList.append(BusinessLogDBConstants.SQL_DELETE_ENTRIES_BY_ENTRY_ID_LIST).append(params).append(" )");
				
				// Index rows are deleted using the same ID array. Only afterwards is the link row
				// deleted, because it is the only source of these IDs.
				sqlTemplate.delete(sqlDeleteEntriesByEntryList.toString(), entryIdArr);

				//build the sql statement for deleting log indexes 
				StringBuffer sqlDeleteIdxByEntryList = new StringBuffer();
				sqlDeleteIdxByEntryList.append(BusinessLogDBConstants.SQL_DELETE_INDEXES_BY_ENTRY_LIST).append(params).append(" )");

				sqlTemplate.delete(sqlDeleteIdxByEntryList.toString(), entryIdArr);
			}
			
			//delete relations
			sqlTemplate.delete(BusinessLogDBConstants.SQL_DELETE_TRANS,
					new Object[] { transId16 });			
		}
		catch (TemplateException e) {
			throw new BLPersistException(e);
		}
		
	}

	/**
	 * Delete all uncommited entries created before the specified time, and the dangling relations to transactions.
	 * 
	 * @param olderThan - entries not commited and created before this time are deleted
	 * @throws BLPersistException
	 *             In case an error occurred during the datbase operation.
	 */
	public static void cleanupUncommitedEntries(final Timestamp olderThan) throws BLPersistException, IllegalParameterException {
		if (null == olderThan) {
			throw new IllegalParameterException("olderThan must not be null");
		}
		ISQLTemplate sqlTemplate = TemplateFactory.getInstance().getSQLTemplate();
		try {
			//Delete all log entries, which were created before the specified time, but not commited
			sqlTemplate.delete(BusinessLogDBConstants.SQL_CLEANUP_UNCOMMITED,  new Object[] { olderThan });
			//Delete all dangling relations
			sqlTemplate.delete(BusinessLogDBConstants.SQL_DELETE_ORPHANED_TRANS, new Object[]{ });

		}
		catch (TemplateException ex) {
			throw new BLPersistException(ex);
		}
	}
	
	/**
	 * Comparator used to sort the list of read log entries.
	 */
	private static class LogEntryComparator implements Comparator<IBaseLogEntry> {

		/**
		 * Compares two log entries.
		 */
		public int compare(IBaseLogEntry first, IBaseLogEntry second) {

			long firstTime = first.getTimestamp().getTime();
			long secondTime = second.getTimestamp().getTime();

			if (firstTime < secondTime) {
				return -1;
			} else if (firstTime > secondTime) {
				return 1;
			}

			// Equal timestamps fall back to AUTOINC order, matching the SQL ORDER BY OCCURED_ON,
			// AUTOINC, so the merged subset results have the same order as a single query. The
			// long difference is cast to int, so the sign is only meaningful while the two values
			// differ by less than the int range.
			return (int) (first.getAutoincValue() - second.getAutoincValue());

		}
	}

}
