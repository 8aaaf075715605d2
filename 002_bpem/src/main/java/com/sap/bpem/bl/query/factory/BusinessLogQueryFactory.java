package com.sap.bpem.bl.query.factory;

import com.sap.bpem.bl.LogEvent;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.persistence.BusinessLogDBManager;
import com.sap.bpem.bl.query.IBusinessLogQuery;
import com.sap.bpem.bl.query.IQueryFilter;
import com.sap.bpem.bl.query.ITimeFrame;
import com.sap.bpem.bl.query.IndexFilter;
import com.sap.bpem.bl.query.impl.BusinessLogQuery;
import com.sap.bpem.bl.query.impl.IndexFilterImpl;
import com.sap.bpem.bl.query.impl.QueryFilter;
import com.sap.bpem.bl.query.impl.TimeFrame;
import com.sap.bpem.bl.query.persistence.IBusinessLogQueryDBManager;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.Flavor;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/*
 * Factory class to retrieve object from the query package.
 */
public class BusinessLogQueryFactory {

	/**
	 * location of the logger
	 */
	private static final Location logger = Location.getLocation(BusinessLogQueryFactory.class);

	/**
	 * Lazily created business log query API.
	 */
	private static IBusinessLogQuery BLQuery = null;
	// Return null if an exception occurs
	public static IBusinessLogQuery getBusinessLogQuery() {
		// Not synchronized, so concurrent first calls may each build a BusinessLogQuery and the
		// last assignment wins. If the constructor throws, BLQuery stays null, null is returned
		// and the next call tries again.
		if (BLQuery == null) {
			IBusinessLogQueryDBManager dbManager = BusinessLogDBManager.getInstance();
			try {
				// The constructor rejects only a null manager, so this can fail only if
				// BusinessLogDBManager.getInstance() returned null.
				BLQuery = new BusinessLogQuery(dbManager);
			} catch (IllegalParameterException e) {
				// Should never happen
			}
		}
		return BLQuery;
	}

	/**
	 * Create an empty time frame. 
	 * 
	 * @return time frame
	 */
	public static ITimeFrame createTimeFrame() {
		return new TimeFrame();
	}

	/**
	 * Create a new time frame with given start and end time.
	 * 
	 * @param startTime - start timestamp, must be before or equal endTime
	 * @param endTime - end timestamp
	 * @return time frame
	 * @throws IllegalParameterException - thrown if startTime > endTime
	 */
	public static ITimeFrame createTimeFrame(Timestamp startTime, Timestamp endTime) throws IllegalParameterException {
		return new TimeFrame(startTime, endTime);
	}

	/** 
	 * Create a new query filter with default values:
	 * no predefined timeframe, no CPT container filter, no user filter and no search expression.
	 *
	 * @return			Query filter
	 */
	public static IQueryFilter createQueryFilter() {
		return new QueryFilter();
	}

	/** 
	 * Create a new query filter with the given values.
	 * For any of the parameters, "null" can be submitted to avoid using a filter for the parameter in the search.
	 *
	 * @param timeframe				filter for timeframe, if null no timeframe used
	 * @param eventTypes					set of event types, if null all types of log events are accepted
	 * @param containerIDs					set of ID's of CPT container objects
	 * @param users					set of user ID's who created the log message
	 * @param searchString 			some context (content) string to be found
	 * @return						Query filter with the submitted values
	 * @throws IllegalParameterException Thrown if OK to the index filter is not allowed in the current scenario
	 */
	public static IQueryFilter createQueryFilter(ITimeFrame timeframe, HashSet<LogEvent> eventTypes, HashSet<UID<Flavor>> containerIDs, HashSet<UID<IPrincipalId>> users, String searchString) throws IllegalParameterException {
		return new QueryFilter(timeframe, eventTypes, containerIDs, users, searchString);
	}

	/**
	 * Create an index filter component.
	 * 
	 * @return Empty Index filter object
	 */
	public static IndexFilter createIndexFilter() {
		return new IndexFilterImpl();
	}
	private static Boolean shouldDisplayBusinessData = null;
	private static final String SHOULD_DISPLAY_BUSINESS_DATA_PROPERTY_NAME = "businesslog.businessdata.visible";
	/**
	 * File name for the configuration of the BPEM base application as it appears in the configuration KVS.
	 */
	private static final String BPEM_BASE_APPLICATION_PROPERTY_SHEET = "cluster_config/system/instances/current_instance/cfg/apps/sap.com/tc~bpem~base~ear/appcfg/application.global.properties";
	
	/*
	 * Return the flag indicating if the business data should be displayed (read from application property)
	 */
	public static boolean shouldDisplayBusinessData() {
		// Double-checked lazy load: the outer test skips the lock once the value is cached, and
		// the inner test stops a second thread that waited on the lock from reading the
		// configuration again. The value is read once per class load; later changes to the
		// property are not seen.
		if (shouldDisplayBusinessData == null) {
			synchronized (BusinessLogQueryFactory.class) {
				if (shouldDisplayBusinessData == null) {
					shouldDisplayBusinessData = loadShouldDisplayBusinessData();
					if (logger.beDebug()) {
						logger.debugT("The flag for the visibility of business data in the business log was set to '" + shouldDisplayBusinessData + "'");
					}
				}
			}
		}
		// Auto-unboxing; never null here, because the block above always assigns a non-null
		// Boolean.
		return shouldDisplayBusinessData;
	}

	/**
	 * Reads the property by reflection so that this class has no compile-time dependency on the
	 * configuration API. Every failure to reach the configuration yields true (show business
	 * data), while a reachable sheet that lacks the property yields false.
	 */
	private static boolean loadShouldDisplayBusinessData() {
		try {
			Context ctx = new InitialContext();
			Object configurationRuntimeInterface;
			try {
				configurationRuntimeInterface = ctx.lookup("configuration");
			} finally {
				ctx.close();
			}
			if (configurationRuntimeInterface == null) {
				// No configuration service bound: show business data by default.
				return true;
			}
			try {
				Method method = configurationRuntimeInterface.getClass().getMethod("getConfigurationContext");
				Object configurationContext = method.invoke(configurationRuntimeInterface);
				method = configurationContext.getClass().getMethod("getConfigurationHandler");
				Object configurationHandler = method.invoke(configurationContext);
				// The sheet is opened with access mode 0, passed through unchanged as the int
				// argument.
				method = configurationHandler.getClass().getMethod("openConfiguration", String.class, int.class);
				Object configuration = method.invoke(configurationHandler, BPEM_BASE_APPLICATION_PROPERTY_SHEET, 0);
				// The inner try exists so that the configurations opened above are closed on both
				// the return path and the exception path.
				try {
					method = configuration.getClass().getMethod("getPropertySheetInterface");
					Object propertySheet = method.invoke(configuration);
					method = propertySheet.getClass().getMethod("getProperties");
					Properties properties = (Properties) method.invoke(propertySheet);
					// Absent property defaults to "false"; parseBoolean also treats any value
					// other than a case-insensitive "true" as false.
					return Boolean.parseBoolean(properties.getProperty(SHOULD_DISPLAY_BUSINESS_DATA_PROPERTY_NAME, Boolean.toString(false)));
				} finally {
					// If closing throws, that exception replaces the return value and the outer
					// catch turns the result into true.
					method = configurationHandler.getClass().getMethod("closeAllConfigurations");
					method.invoke(configurationHandler);
				}
			} catch (Exception e) {
				logger.errorT("Can't access per reflexion to the configuration of sap.com/tc~bpem~base~ear: " + e.getMessage());
				// Reflection failures (missing method, invocation error, null intermediate object)
				// all end up here.
				return true;// Display business data per default
			}
		} catch (NamingException e) {
			logger.errorT("Can't access the configuration service: " + e.getMessage());
			return true; // Display business data per default
		}
	}
}
