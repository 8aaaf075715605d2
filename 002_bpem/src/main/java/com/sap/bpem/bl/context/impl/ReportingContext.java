/*
 * Wraps an SDO data object as a reporting log entry context. The constructor saves the object as
 * XML in strSDO and records its type's URI and name. Each property whose type maps to an index
 * value type becomes an index, added once on top of the superclass indexes and then cached. When
 * business data is shown, the description lists those indexes as "(type) name = value" lines. The
 * DataObject has no getter or setter, so after the no-argument constructor only the superclass
 * indexes and any nameValuePairs set directly are available.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.ILogEntryCallback;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.context.indexed.api.IndexMeta;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.context.indexed.api.Indexed;
import com.sap.bpem.bl.context.indexed.impl.IndexImpl;
import com.sap.bpem.bl.context.indexed.impl.IndexMetaImpl;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.query.factory.BusinessLogQueryFactory;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.bpem.resource.IResourceAccessorKeys;
import com.sap.glx.util.id.flavor.ProcessInstanceId;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;
import commonj.sdo.helper.XMLHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ReportingContext extends LogEntryContext implements ILogEntryCallback<ProcessInstanceId> {
	/**
	 * Index name under which getReportingDefinitionId is indexed through the Indexed annotation.
	 */
	public static final String DEFINITION_ID_INDEX_NAME = "_reportingDefinitionId_";

	// The DataObject used to build the indexes
	private DataObject sdo;

	//Instead of storing the non known datatypes directly this string is used to store the SDO.
	private String strSDO;

	private String rootURI;
	private String rootName;

	/**
	 * Cached description text built from the indexes; null means it has not been built yet.
	 */
	private String nameValuePairs;
	private String reportingDefinitionId;

	/**
	 * Cached index list, filled on the first getIndexes call and reused after that.
	 */
	private List<Index> indexes = null;
	private ILogEntry<ProcessInstanceId> logEntry;

	public ReportingContext() {
		sdo = null;
		rootURI = null;
		rootName = null;
		strSDO = null;
		reportingDefinitionId = null;
		nameValuePairs = null;
	}

	/**
	 * sdo must be non-null. Its type supplies the root URI and name that XMLHelper uses as the
	 * root element when saving it to strSDO.
	 */
	public ReportingContext(DataObject sdo, String reportingDefinitionId) {
		super();

		//This field is only needed to provide the creating of an index.
		this.sdo = sdo;

		this.rootURI = sdo.getType().getURI();
		this.rootName = sdo.getType().getName();

		this.setStrSDO(XMLHelper.INSTANCE.save(sdo, this.rootURI, this.rootName));

		this.reportingDefinitionId = reportingDefinitionId;

		this.nameValuePairs = null;
	}

	@Override
	public String getDescription(Locale locale) {
		// The flag decides both whether the pairs are built and whether they go into the message.
		// When it is false, the placeholder gets an empty string.
		boolean shouldDisplayBusinessData = BusinessLogQueryFactory.shouldDisplayBusinessData();
		if(shouldDisplayBusinessData){
			makeNameValuePairsDescription();
		}
		return MessageFormat.format(
			BLResourceAccessor.getInstance().getMessageText(locale, IResourceAccessorKeys.DESCR_REPORT_DATA_PERSISTED),
			shouldDisplayBusinessData ? nameValuePairs : "");
	}

	private void makeNameValuePairsDescription(){

		// Built only once. Later calls, including getNameValuePairs, reuse the same string.
		if (this.nameValuePairs == null) {
			try
			{
				List<Index> indexes = getIndexes();
				StringBuilder sb = new StringBuilder();
		    	 for (int i = 0 ; i < indexes.size() ; i++)
		    	 {
		    		 Index index = indexes.get(i);

		    		 // Each index adds a line break, then the text "(T) n = v" for an index whose
		    		 // type prints as T, with name n and value v. The value is formatted by its
		    		 // own type's asString.
		    		 sb.append("\n");
		    		 sb.append("(");
		    		 sb.append(index.getMetaInfo().getType());
		    		 sb.append(") ");
		    		 sb.append(index.getMetaInfo().getName());
		    		 sb.append(" = ");
		    		 sb.append(index.getMetaInfo().getType().asString(index.getValue()));
		    	 }
		    	 this.nameValuePairs = sb.toString();
			}
			catch (IndexException e)
			{
				// IndexException is wrapped in an unchecked exception because neither
				// getDescription nor getNameValuePairs declares it.
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public String getTitle(Locale locale) {
		return BLResourceAccessor.getInstance().getMessageText(locale,
				IResourceAccessorKeys.TXT_REPORT_DATA_PERSISTED);
	}

	/**
	 * Keeps the entry and sets this context on it, so the entry carries the reporting data.
	 */
	public void enrich(ILogEntry<ProcessInstanceId> logEntry) {
		this.logEntry = logEntry;
		logEntry.setLogEntryContext(this);
	}

	@Indexed(DEFINITION_ID_INDEX_NAME)
	public String getReportingDefinitionId() {
		return reportingDefinitionId;
	}

	public void setReportingDefinitionId(String reportingDefinitionId) {
		this.reportingDefinitionId = reportingDefinitionId;
	}

	public String getRootURI() {
		return rootURI;
	}

	public void setRootURI(String rootURI) {
		this.rootURI = rootURI;
	}

	public String getRootName() {
		return rootName;
	}

	public void setRootName(String rootName) {
		this.rootName = rootName;
	}

	/**
	 * Shared GMT zone, used to pin date-only values to midnight GMT.
	 */
	private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

	@Override
	public List<Index> getIndexes() throws IndexException {
		// Built only on the first call. A null sdo or a null type leaves just the superclass
		// indexes.
		if (indexes == null) {
			indexes = super.getIndexes();
			if (sdo != null) {
			Type type = sdo.getType();
			if (type != null) {
				List props = sdo.getType().getProperties();
				for (int i = 0; i < props.size(); i++) {
					Property prop = (Property)props.get(i);
					IndexMeta indexMeta = getIndexMeta(prop);
					if (indexMeta != null) {
						Object value = null;
						// For a date index, the date is read with getDate. For Date or
						// YearMonthDay properties it is rebuilt from its local year, month and day
						// as midnight GMT, so a local 14:30 becomes 00:00:00.000 GMT of the same
						// calendar day.
						if (indexMeta.getType().getPrimitive() == IndexValueType.IDX_TYPE_DATE.getPrimitive()) {
							//align date values to GMT
							value = sdo.getDate(prop);
							if (isDate(prop) && value != null) {
								Calendar cal = Calendar.getInstance();
								cal.setTime((Date)value);
								Calendar calGMT =  Calendar.getInstance(GMT);
								calGMT.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
								calGMT.set(Calendar.MILLISECOND, 0);
								value = calGMT.getTime();
							}
						}
						else {
							// Other types take the raw property value.
							value = sdo.get(prop);
						}
						// A rejected value is logged and that property skipped, so the remaining
						// indexes are still built.
						try {
							indexes.add(new IndexImpl(indexMeta, value));
						}
						catch (IllegalParameterException e) {
					           BLExceptionHandler.log(getClass(), e);
						}
					}
				}
			}
			}
		}
		return indexes;
	}

	/**
	 * Only the Date and YearMonthDay type names count as calendar dates; other date-mapped types
	 * keep their time part.
	 */
	private boolean isDate(Property prop){
		if (prop == null) {
			throw new IllegalArgumentException("The property to check must be not null.");
		}
		Type type = prop.getType();
		return "Date".equals(type.getName()) || "YearMonthDay".equals(type.getName());
	}

	@Override
	public List<IndexMeta> getIndexesMetaInfo() {
		 // A copy, because the superclass list is cached for the whole class.
		 List<IndexMeta> metaList = new ArrayList<IndexMeta>(super.getIndexesMetaInfo());
		 // Walks the same properties as getIndexes, so each index built there has a matching meta
		 // entry here. sdo must be set.
		 List props = sdo.getType().getProperties();
		 for (int i=0; i<props.size(); i++) {
			 Property prop = (Property)props.get(i);
			 IndexMeta indexMeta = getIndexMeta(prop);
				if (indexMeta != null) {
		    		metaList.add(indexMeta);
		    	}
		 }
		return metaList;
	}

	private IndexMeta getIndexMeta(Property prop) {
		IndexMeta result = null;
		Type sdoType = prop.getType();
		// A property whose SDO type has no index value type yields null and is left out of
		// indexing.
		IndexValueType idxType = IndexValueType.getIndexValueType(sdoType);
		if (idxType != null) {
			String name = getSDOPropertyName(prop);
		    IndexMeta meta = null;
			try {
				meta = new IndexMetaImpl(name, idxType);
			}
			catch (IllegalParameterException e) {
				// If the name or type is rejected, the error is logged and null is returned, so
				// the property is skipped.
				BLExceptionHandler.log(getClass(), e);
			}
		    result = meta;
		}
		return result;
	}

	/**
	 * Strips a prefix: everything up to the last colon if there is one, otherwise a single leading
	 * % or $. For example, "ns:amount" gives "amount" and "$total" gives "total".
	 */
	private String getSDOPropertyName(Property prop) {
		String name = prop.getName();
		String result = null;
		int colon_pos = name.lastIndexOf(':');
		if (colon_pos != -1) {
			result = name.substring(colon_pos + 1);
		}
		else if (name.startsWith("%") || name.startsWith("$")) {
			result = name.substring(1);
		}
		else {
			result = name;
		}
		return result;
	}


	public String getStrSDO() {
		return strSDO;
	}

	public void setStrSDO(String strSDO) {
		this.strSDO = strSDO;
	}

	public String getNameValuePairs() {
		// Building the pairs here means equals and hashCode see the text even if getDescription
		// never ran.
		makeNameValuePairsDescription();
		return nameValuePairs;
	}

	public void setNameValuePairs(String nameValuePairs) {
		this.nameValuePairs = nameValuePairs;
	}

	@Override
	public boolean equals(final Object obj){
		if(this == obj){
			return true;
		}
		if(obj == null){
			return false;
		}
		if(!(obj instanceof ReportingContext)){
			return false;
		}
		ReportingContext dest = (ReportingContext) obj;
		// Compares only the stored strings, not the DataObject. getNameValuePairs may first build
		// the pairs on both sides.
		return    (getRootName() == null ? dest.getRootName() == null : getRootName().equals(dest.getRootName()))
				&&(getRootURI() == null ? dest.getRootURI() == null : getRootURI().equals(dest.getRootURI()))
				&&(getNameValuePairs() == null ? dest.getNameValuePairs() == null : getNameValuePairs().equals(dest.getNameValuePairs()))
				&&(getReportingDefinitionId() == null ? dest.getReportingDefinitionId() == null : getReportingDefinitionId().equals(dest.getReportingDefinitionId()))
				&&(getStrSDO() == null ? dest.getStrSDO() == null : getStrSDO().equals(dest.getStrSDO()));
	}

	@Override
	public int hashCode() {
		final int prime = 29;
		int result = 1;
		// The indexes are not hashed, since equals does not compare them.
		result = prime * result + (getNameValuePairs() == null ? 0 : getNameValuePairs().hashCode());
		result = prime * result + (getReportingDefinitionId() == null ? 0 : getReportingDefinitionId().hashCode());
		result = prime * result + (getRootName() == null ? 0 : getRootName().hashCode());
		result = prime * result + (getRootURI() == null ? 0 : getRootURI().hashCode());
		result = prime * result + (getStrSDO() == null ? 0 : getStrSDO().hashCode());
		return result;
	}
}
