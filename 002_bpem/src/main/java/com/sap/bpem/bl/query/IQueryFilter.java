package com.sap.bpem.bl.query;

import com.sap.bpem.bl.LogEntryID;
import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IncompatibleFilterOptionException;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;

import java.util.HashSet;
import java.util.Set;

/**
 * The query filter for the business log such as date, time, etc.
 * 
 * Caution: For every different parameter a corresponding ON/OFF switch needs to
 * be handled.
 * 
 */
public interface IQueryFilter extends Cloneable {

	/**
	 * A single time frame; getTimeFrames holds the variant that allows several.
	 */
	public ITimeFrame getTimeFrame();

	/**
	 * Throws IllegalParameterException when the given frame is rejected by the implementation.
	 */
	public void setTimeFrame(ITimeFrame timeFrame) throws IllegalParameterException;

	public Set<ITimeFrame> getTimeFrames();

	/**
	 * Throws IllegalParameterException when the given set is rejected, for example an empty set as
	 * described at setFilterActive.
	 */
	public void setTimeFrames(Set<ITimeFrame> timeFrames) throws IllegalParameterException;

	/**
	 * Superseded by isFilterActive with FilterOption.TIME_FRAME.
	 */
	@Deprecated
	public boolean getTimeFrameFilterActive();

	/**
	 * Superseded by setFilterActive with FilterOption.TIME_FRAME.
	 */
	@Deprecated
	public void setTimeFrameFilterActive(boolean isActive);

	/**
	 * Setting a value and switching its filter option on are separate steps, as the interface
	 * comment warns.
	 */
	public HashSet<LogEvent> getEventTypes();

	public void setEventTypes(HashSet<LogEvent> eventTypes) throws IllegalParameterException;

	/**
	 * Superseded by isFilterActive with FilterOption.EVENT_TYPE_LIST.
	 */
	@Deprecated
	public boolean getEventTypeFilterActive();

	/**
	 * Superseded by setFilterActive with FilterOption.EVENT_TYPE_LIST.
	 */
	@Deprecated
	public void setEventTypeFilterActive(boolean isActive);

	public HashSet<UID<Flavor>> getContainerIDs();

	public void setContainerIDs(HashSet<UID<Flavor>> containerIDs) throws IllegalParameterException;

	/**
	 * Superseded by isFilterActive with FilterOption.CONTAINER_ID_LIST.
	 */
	@Deprecated
	public boolean getContainerFilterActive();

	/**
	 * Superseded by setFilterActive with FilterOption.CONTAINER_ID_LIST.
	 */
	@Deprecated
	public void setContainerFilterActive(boolean isActive);

	public HashSet<UID<IPrincipalId>> getUsers();

	public void setUsers(HashSet<UID<IPrincipalId>> users) throws IllegalParameterException;

	/**
	 * Superseded by isFilterActive with FilterOption.PRINCIPAL_LIST.
	 */
	@Deprecated
	public boolean getUserFilterActive();

	/**
	 * Superseded by setFilterActive with FilterOption.PRINCIPAL_LIST.
	 */
	@Deprecated
	public void setUserFilterActive(boolean isActive);

	/**
	 * Search inside the context of the log entry
	 *
	 * @return search string
	 */
	public String getSearchString();

	public void setSearchString(String searchString) throws IllegalParameterException;

	/**
	 * Superseded by isFilterActive with FilterOption.SEARCH_STRING.
	 */
	@Deprecated
	public boolean getSearchStringFilterActive();

	/**
	 * Superseded by setFilterActive with FilterOption.SEARCH_STRING.
	 */
	@Deprecated
	public void setSearchStringFilterActive(boolean isActive);

	/**
	 * Comparison operation for structured search inside the index values.
	 *
	 * @return The filter for comparing index values, optionally joined with logical connectors "and, or, ..." to bundle them
	 */
	public IndexFilter getIndexFilter();

	/**
	 * Sets the filter for comparing index values.
	 */
	public void setIndexFilter(IndexFilter indexFilter) throws IllegalParameterException;
	
	/**
	 * @return True if the archived data is searched, false otherwise.
	 */
	boolean getSearchInArchive();

	/**
	 * @param searchInArchive true if the archived data is searched, false otherwise.
	 * @throws IncompatibleFilterOptionException Thrown, if the filter option is incompatible with the currently set filter options.
	 */
	void setSearchInArchive(boolean searchInArchive) throws IncompatibleFilterOptionException;
	
	/**
	 * @return The filter options that are supported by an (if supported attached) archive.
	 */
	Set<FilterOption> getArchiveSupportedOptions();

	/**
	 * @return The filter options that are required by an (if supported) attached archive.
	 */
	Set<FilterOption> getArchiveRequiredOptions();

	/**
	 * @return The activated filter options.
	 */
	Set<FilterOption> getActiveFilterOptions();
	
	/**
	 * Determines whether a filter option is active or not.
	 * 
	 * @param filterOption The filter option.
	 * @return True if the filter option is active, false otherwise.
	 */
	boolean isFilterActive(FilterOption filterOption);
	
	/**
	 * Sets a filter option.
	 * 
	 * @param filterOption The filter option to set.
	 * @param active True, in order to activate the filter option, false otherwise.
	 * @throws IllegalParameterException If a filter option could not be set (e.g. an empty set of types was assigned).
	 */
	void setFilterActive(FilterOption filterOption, boolean active) throws IllegalParameterException;
	
	/**
	 * @return True if the archive shall be searched recursively, false otherwise.
	 */
	boolean getSearchRecursivelyInArchive();
	
	/**
	 * Sets whether the archive shall be searched recursively.
	 * 
	 * @param searchRecursively True if the archive shall be searched recursively, false otherwise.
	 */
	void setSearchRecursivelyInArchive(boolean searchRecursively);

  /**
   * @return The UID of a log entry, which should be returned as result of the
   *         filter. Can be null in case of no given ID to filter.
   */
  public UID<LogEntryID> getLogId();

  /**
   * Set the UID of a log entry, which should be returned as result of the
   * filter. This ID will be used for all different kind of previously handled
   * filers.
   * 
   * @param logId
   *          The single Log ID to set.
   */
  public void setLogId(UID<LogEntryID> logId);

  /**
   * @return The max count of log entries, which should be fetched as result from
   *         the query. Is 0 if there is no given max size of the result.
   */
  public int getMaxLogEntries();

  /**
   * Set the max count of log entries, which should be fetched as result from
   * the query. This filter should be applied to all previous handled filter
   * subtypes, like a function rowcount() of a database.
   * 
   * @param maxLogEntries
   *          The max count of log entries to set.
   */
  public void setMaxLogEntries(int maxLogEntries);
	
	/**
	 * Creates a clone.
	 * 
	 * @return The clone.
	 */
	IQueryFilter clone();
}
