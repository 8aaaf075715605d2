package com.sap.bpem.bl.context.indexed.api;

import com.sap.bpem.bl.exception.IndexException;

import java.util.Collection;

/**
 * Represents one index with index metadata and index value
 */
public  interface Index {

	/** Returns index metadata */
	public IndexMeta getMetaInfo();

	/**
	 * Returns index value
	 * @throws IndexException
	 */
	public Object getValue() throws IndexException;

	/**
	 * Returns true if index is list of indexes
	 */
	public boolean isList();

	/**
	 * @return index value in serialized form suitable for writing to DB
	 */
	public String getSerializedValue() throws IndexException;

	/** 
	 * 
	 * @return Collection of indexes representing list. 
	 * @throws  IndexException 
	 */
	public Collection<Index> getIndexList() throws IndexException;
	
	/** 
	 * Adds index element to list. 
	 * @param  value element value
	 * @throws  IndexException 
	 */ 
	public void addListElement(Object value) throws IndexException;

	/**
	 * Returns true if otherIndex has same metadata and value as this index
	 */
	@Override
	public boolean equals(Object otherIndex);

	/**
	 * An element of a list index; names the element type of a list index's value.
	 */
	public interface ListIndexItem<T> {
	}
}
