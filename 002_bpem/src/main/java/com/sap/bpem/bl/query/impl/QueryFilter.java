/*
 * Holds the criteria for reading log events and records in activeFilters which of them are
 * switched on. Setters store each criterion and usually mark its FilterOption active.
 * setFilterActive ties activation to the archive flag: switching on an option outside
 * archiveSupportedOptions, or switching off one in archiveRequiredOptions, turns archive search
 * off, and setSearchInArchive(true) fails while any unsupported option is active. Both
 * constructors create timeFrames and activeFilters before calling any setter, because the setters
 * write into them. equals, hashCode and clone cover the criteria, the activation set and both
 * archive flags.
 */
package com.sap.bpem.bl.query.impl;

import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IncompatibleFilterOptionException;
import com.sap.bpem.bl.query.FilterOption;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.bpem.bl.query.IndexFilter;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The query filter container identifiers for containers whose log events shall
 * be read.
 * 
 */
public class QueryFilter implements IQueryFilter {

	/**
	 * Normally holds one frame, which is what setTimeFrame keeps; setTimeFrames can install any
	 * number, and getTimeFrame then refuses to pick one.
	 */
	private Set<ITimeFrame> timeFrames;
	private HashSet<LogEvent> eventTypes;
	private HashSet<UID<Flavor>> containerIDs;
	private HashSet<UID<IPrincipalId>> users;
	/**
	 * Starts empty, and the no-argument constructor never calls setSearchString, so SEARCH_STRING
	 * stays inactive for a filter built that way.
	 */
	private String searchString = "";
	private IndexFilter indexFilter;
	private UID<LogEntryID> logEntryId;
	/**
	 * setMaxLogEntries keeps this at zero or above, and both constructors set it to 0.
	 */
	private int maxLogEntries;
	private boolean searchInArchive = false;
	private boolean searchRecursivelyInArchive = true;

	private HashSet<FilterOption> activeFilters;
	/**
	 * Static and shared by every instance; the getters below hand out these same sets.
	 */
	private static final HashSet<FilterOption> archiveSupportedOptions;
	private static final HashSet<FilterOption> archiveRequiredOptions;
	static {
		// Archive search accepts only container IDs and event types. Activating any other option,
		// or deactivating container IDs, switches archive search off in setFilterActive.
		archiveSupportedOptions = new HashSet<FilterOption>();
		archiveSupportedOptions.add(FilterOption.CONTAINER_ID_LIST);
		archiveSupportedOptions.add(FilterOption.EVENT_TYPE_LIST);
		archiveRequiredOptions = new HashSet<FilterOption>();
		archiveRequiredOptions.add(FilterOption.CONTAINER_ID_LIST);
	}

	/**
	 * Traced through the calls, activeFilters ends empty. TIME_FRAME and INDEX_FILTER are switched
	 * on by their setters and off again right after, and the empty sets leave their options off.
	 * An IllegalParameterException is logged rather than rethrown, so this constructor never fails
	 * with it.
	 */
	public QueryFilter() {
		timeFrames = new HashSet<ITimeFrame>(2);
		try {
			activeFilters = new HashSet<FilterOption>();
			setTimeFrame(new TimeFrame());
			setFilterActive(FilterOption.TIME_FRAME, false);
			setEventTypes(new HashSet<LogEvent>());
			setContainerIDs(new HashSet<UID<Flavor>>());
			setUsers(new HashSet<UID<IPrincipalId>>());
			setIndexFilter(new IndexFilterImpl());
			setFilterActive(FilterOption.INDEX_FILTER, false);
			setMaxLogEntries(0);
		} catch (IllegalParameterException e) {
			BLExceptionHandler.log(getClass(), e);
		}
	}

	/**
	 * Initialize a QueryFilter.
	 * 
	 * @param timeframe
	 *            Query filter start and end time, must not be null.
	 * @param eventTypes
	 *            List of LogEvent types of which log entries shall be
	 *            considered, must not be null.
	 * @param containerIDs
	 *            List of container for which log entries shall be extracted,
	 *            must not be null.
	 * @param users
	 *            List of users whose log entries shall be extracted, must not
	 *            be null.
	 * @param searchString
	 *            Full text search string
	 * @throws IllegalParameterException
	 *             if a parameter is null
	 */
	public QueryFilter(ITimeFrame timeframe, HashSet<LogEvent> eventTypes,
			HashSet<UID<Flavor>> containerIDs, HashSet<UID<IPrincipalId>> users,
			String searchString) throws IllegalParameterException {
		// Unlike the no-argument constructor, this one leaves TIME_FRAME and SEARCH_STRING active
		// and activates the three list options only for non-empty sets. A null argument throws
		// before the later setters run. The sets are stored as passed, so later changes by the
		// caller show up in this filter.
		timeFrames = new HashSet<ITimeFrame>(2);
		activeFilters = new HashSet<FilterOption>();
		setTimeFrame(timeframe);
		setEventTypes(eventTypes);
		setContainerIDs(containerIDs);
		setUsers(users);
		setSearchString(searchString);
		setIndexFilter(new IndexFilterImpl());
		setFilterActive(FilterOption.INDEX_FILTER, false);
		setMaxLogEntries(0);
	}

	public HashSet<UID<Flavor>> getContainerIDs() {
		return containerIDs;
	}

	public HashSet<LogEvent> getEventTypes() {
		return eventTypes;
	}

	@Override
	public ITimeFrame getTimeFrame() {
		// Only a single frame yields a result. With none or several, for example after
		// setTimeFrames with two frames, it throws a message carrying the count, such as "<2> time
		// frames have been set".
		if(timeFrames.size()==1){
			return timeFrames.iterator().next();
		}
		throw new IllegalStateException(String.format(
				"<%s> time frames have been set in the query filter.",
				timeFrames.size()));
	}
	
	@Override
	public Set<ITimeFrame> getTimeFrames() {
		// Returns the live set. setTimeFrame later clears and refills whatever set is held here,
		// including one a caller supplied through setTimeFrames.
		return timeFrames;
	}

	public HashSet<UID<IPrincipalId>> getUsers() {
		return users;
	}

	public void setContainerIDs(HashSet<UID<Flavor>> containerIDs)
			throws IllegalParameterException {
		if (containerIDs == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "containerIDs", "null" });
		}

		this.containerIDs = containerIDs;
		// Only a non-empty set activates the option, and nothing here deactivates it, so replacing
		// a non-empty set with an empty one leaves CONTAINER_ID_LIST active. The event type and
		// user setters follow the same rule.
		if (containerIDs.size() > 0) {
			setFilterActive(FilterOption.CONTAINER_ID_LIST, true);
		}
	}

	public void setEventTypes(HashSet<LogEvent> events)
			throws IllegalParameterException {
		if (events == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "events", "null" });
		}

		this.eventTypes = events;
		if (events.size() > 0) {
			setFilterActive(FilterOption.EVENT_TYPE_LIST, true);
		}
	}

	public void setTimeFrame(ITimeFrame timeframe)
			throws IllegalParameterException {
		if (timeframe == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "timeframe", "null" });
		}

		// Clearing first leaves exactly one frame, which getTimeFrame requires. Activating
		// TIME_FRAME also switches archive search off, since TIME_FRAME is not archive-supported.
		timeFrames.clear();
		timeFrames.add(timeframe);
		setFilterActive(FilterOption.TIME_FRAME, true);
	}
	
	public void setTimeFrames(Set<ITimeFrame> timeFrames)
			throws IllegalParameterException {
		if (timeFrames == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "timeframe", "null" });
		}
		this.timeFrames = timeFrames;
		// Here activation follows the set: an empty set switches TIME_FRAME off and a non-empty
		// one switches it on.
		setFilterActive(FilterOption.TIME_FRAME, !this.timeFrames.isEmpty());
	}

	public void setUsers(HashSet<UID<IPrincipalId>> users)
			throws IllegalParameterException {
		if (users == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "users", "null" });
		}

		this.users = users;
		if (users.size() > 0) {
			setFilterActive(FilterOption.PRINCIPAL_LIST, true);
		}
	}

	
	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public boolean getContainerFilterActive() {
		// Each deprecated getter and setter is a thin wrapper over isFilterActive or
		// setFilterActive for one fixed option.
		return isFilterActive(FilterOption.CONTAINER_ID_LIST);
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public boolean getEventTypeFilterActive() {
		return isFilterActive(FilterOption.EVENT_TYPE_LIST);
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public boolean getTimeFrameFilterActive() {
		return isFilterActive(FilterOption.TIME_FRAME);
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public boolean getUserFilterActive() {
		return isFilterActive(FilterOption.PRINCIPAL_LIST);
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public void setContainerFilterActive(boolean containerFilterActive) {
		try {
			// Any IllegalParameterException is logged and dropped, because the deprecated
			// signature declares none.
			setFilterActive(FilterOption.CONTAINER_ID_LIST, containerFilterActive);
		} catch (IllegalParameterException e) {
			BLExceptionHandler.log(getClass(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public void setEventTypeFilterActive(boolean eventTypeFilterActive) {
		try {
			setFilterActive(FilterOption.EVENT_TYPE_LIST, eventTypeFilterActive);
		} catch (IllegalParameterException e) {
			BLExceptionHandler.log(getClass(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public void setTimeFrameFilterActive(boolean timeFrameFilterActive) {
		try {
			setFilterActive(FilterOption.TIME_FRAME, timeFrameFilterActive);
		} catch (IllegalParameterException e) {
			BLExceptionHandler.log(getClass(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public void setUserFilterActive(boolean userFilterActive) {
		try {
			setFilterActive(FilterOption.PRINCIPAL_LIST, userFilterActive);
		} catch (IllegalParameterException e) {
			BLExceptionHandler.log(getClass(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSearchString() {
		return this.searchString;
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public boolean getSearchStringFilterActive() {
		return isFilterActive(FilterOption.SEARCH_STRING);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSearchString(String searchString)
			throws IllegalParameterException {
		if (searchString == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "searchString", "null" });
		}
		this.searchString = searchString;
		// Activates SEARCH_STRING even for an empty string. This option is not archive-supported,
		// so setting any search string switches archive search off.
		setFilterActive(FilterOption.SEARCH_STRING, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Deprecated
	public void setSearchStringFilterActive(boolean searchStringFilterActive) {
		try {
			setFilterActive(FilterOption.SEARCH_STRING, searchStringFilterActive);
		} catch (IllegalParameterException e) {
			BLExceptionHandler.log(getClass(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public IndexFilter getIndexFilter() {
		return indexFilter;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setIndexFilter(IndexFilter indexFilter)
			throws IllegalParameterException {
		if (indexFilter == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(),
					new Object[] { "indexFilter", "null" });
		}
		this.indexFilter = indexFilter;
		// INDEX_FILTER is not archive-supported, so this switches archive search off; both
		// constructors deactivate it right after installing the empty default.
		setFilterActive(FilterOption.INDEX_FILTER, true);
	}

	public Set<FilterOption> getActiveFilterOptions() {
		// Returns the live activation set, which setSearchInArchive walks and equals compares.
		return activeFilters;
	}

	public Set<FilterOption> getArchiveSupportedOptions() {
		return archiveSupportedOptions;
	}
	
	public Set<FilterOption> getArchiveRequiredOptions() {
		return archiveRequiredOptions;
	}



	public boolean getSearchInArchive() {
		return searchInArchive;
	}

	public void setSearchInArchive(boolean searchInArchive)
			throws IncompatibleFilterOptionException {
		if (searchInArchive) {
			// Each active option is checked against the supported set, and the first unsupported
			// one aborts with an exception, leaving searchInArchive unchanged. For example, the
			// call fails on TIME_FRAME when {CONTAINER_ID_LIST, TIME_FRAME} is active and succeeds
			// for {CONTAINER_ID_LIST, EVENT_TYPE_LIST}. HashSet order is unspecified, so when
			// several unsupported options are active, the one reported can vary.
			Set<FilterOption> archiveOptions = getArchiveSupportedOptions();
			for (Iterator<FilterOption> optionsIter = getActiveFilterOptions()
					.iterator(); optionsIter.hasNext();) {
				FilterOption option = optionsIter.next();
				if (!archiveOptions.contains(option)) {
					BLExceptionHandler.throwIncompatibleFilterOptionException(
							getClass(), new Object[] { option });
				}
			}
			this.searchInArchive = true;
		} else {
			this.searchInArchive = false;
		}
	}

	public boolean getSearchRecursivelyInArchive() {
		return searchRecursivelyInArchive;
	}

	public void setSearchRecursivelyInArchive(boolean recursively) {
		if (recursively) {
			this.searchRecursivelyInArchive = true;
		} else {
			this.searchRecursivelyInArchive = false;
		}
	}

	@Override
	public boolean isFilterActive(FilterOption filterOption) {
		return activeFilters.contains(filterOption);
	}

	@Override
	public void setFilterActive(FilterOption filterOption, boolean active)
			throws IllegalParameterException {
		try {
			if (active) {
				// Archive search is switched off before the option is added, so the flag is never
				// on while an unsupported option is active. Switching off a supported option that
				// is not required, such as EVENT_TYPE_LIST, leaves archive search on.
				if (!archiveSupportedOptions.contains(filterOption)) {
					setSearchInArchive(false);
				}
				activeFilters.add(filterOption);
			} else {
				// Example: with archive search on and only CONTAINER_ID_LIST active, deactivating
				// that option turns archive search off and then removes the option.
				if (archiveRequiredOptions.contains(filterOption)) {
					setSearchInArchive(false);
				}
				activeFilters.remove(filterOption);
			}
		} catch (IncompatibleFilterOptionException e) {
			// Switching the archive search off does not throw; only logged
			BLExceptionHandler.log(getClass(), e);
		}
	}

	public UID<LogEntryID> getLogId() {
		return logEntryId;
	}

	/**
	 * Stored as passed; null is accepted, and equals treats two null ids as equal.
	 */
	public void setLogId(UID<LogEntryID> LogId) {
		this.logEntryId = LogId;
	}

	public int getMaxLogEntries() {
		return maxLogEntries;
	}

	public void setMaxLogEntries(int max) {
		// Negative input is clamped, so -5 becomes 0.
		if (max < 0) {
			this.maxLogEntries = 0;
		} else {
			this.maxLogEntries = max;
		}
	}

	public boolean equals(Object o) {

		if (o instanceof IQueryFilter) {

			IQueryFilter compared = (IQueryFilter) o;

			// Each pair of fields is compared null-safely: both null counts as equal, otherwise
			// equals on this side decides. The other object is read only through IQueryFilter
			// getters, so any implementation can compare equal. activeFilters is part of the
			// check, so two filters with the same data but different switched-on options are
			// unequal.
			boolean equal = searchInArchive == compared.getSearchInArchive()
					&& searchRecursivelyInArchive == compared
							.getSearchRecursivelyInArchive()
					&& (searchString == null && compared.getSearchString() == null || (searchString != null && searchString
							.equals(compared.getSearchString())))
					&& (getLogId() == null && compared.getLogId() == null || (getLogId() != null && getLogId()
							.equals(compared.getLogId())))
					&& getMaxLogEntries() == compared.getMaxLogEntries()
					&& (indexFilter == null && compared.getIndexFilter() == null || (indexFilter != null && indexFilter
							.equals(compared.getIndexFilter())))
					&& (activeFilters == null
							&& compared.getActiveFilterOptions() == null || (activeFilters != null && activeFilters
							.equals(compared.getActiveFilterOptions())))
					&& (timeFrames == null && compared.getTimeFrames() == null || (timeFrames != null && timeFrames
						.equals(compared.getTimeFrames())))

					&& (eventTypes == null
							&& compared.getEventTypes() == null || (eventTypes != null && eventTypes
							.equals(compared.getEventTypes())))
							
					&& (containerIDs == null
									&& compared.getContainerIDs() == null || (containerIDs != null && containerIDs
									.equals(compared.getContainerIDs())))								

					&& (users == null
							&& compared.getUsers() == null || (users != null && users
							.equals(compared.getUsers())));

			return equal;
		} else {
			return false;
		}

	}

	@Override
	public int hashCode() {
		// Folds the fields with the usual multiply-by-31 scheme, then shifts left by two and puts
		// the archive flags in the low bits. Bit 0 holds searchInArchive and bit 1 the recursive
		// flag, so both true gives low bits 3. The shift discards the top two bits of the folded
		// value.
		int hash = maxLogEntries;
		hash = 31 * hash + (activeFilters==null ? 0 : activeFilters.hashCode());
		hash = 31 * hash + (timeFrames==null ? 0 : timeFrames.hashCode());
		hash = 31 * hash + (eventTypes==null ? 0 : eventTypes.hashCode());
		hash = 31 * hash + (containerIDs==null ? 0 : containerIDs.hashCode());
		hash = 31 * hash + (users==null ? 0 : users.hashCode());
		hash = 31 * hash + (indexFilter==null ? 0 : indexFilter.hashCode());
		hash = 31 * hash + (logEntryId==null ? 0 : logEntryId.hashCode());
		hash = 31 * hash + (searchString==null ? 0 : searchString.hashCode());
		hash = (hash << 2) | (searchInArchive?1:0) | (searchRecursivelyInArchive?2:0);

		return hash;
	}

	@Override
	public IQueryFilter clone() {
		QueryFilter clone;
		try {
			// Object.clone copies fields shallowly. Each collection is then copied and the index
			// filter cloned, so changing a set in the clone leaves the original alone. The
			// elements inside the sets, the log entry id and the search string are shared between
			// both objects.
			clone = (QueryFilter) super.clone();
		} catch (CloneNotSupportedException unexpected) {
			throw new IllegalStateException(String.format(
					"The class %s must implement %s.", getClass().getName(),
					Cloneable.class.getName()), unexpected);
		}

		if (indexFilter != null) {
			clone.indexFilter = indexFilter.clone();
		}
		if (activeFilters != null) {
			clone.activeFilters = new HashSet<FilterOption>(
					activeFilters);
		}
		if (timeFrames != null) {
			clone.timeFrames = new HashSet<ITimeFrame>(
					timeFrames);
		}
		if (eventTypes != null) {
			clone.eventTypes = new HashSet<LogEvent>(
					eventTypes);
		}
		if (containerIDs != null) {
			clone.containerIDs = new HashSet<UID<Flavor>>(
					containerIDs);
		}
		if (users != null) {
			clone.users = new HashSet<UID<IPrincipalId>>(
					users);
		}

		return clone;
	}

}
