package com.sap.bpem.bl.context.indexed.api;

/**
 * Index metadata
 * Immutable value object
 */
public interface IndexMeta {

	/**
	 * @return index name
	 */
	public String getName();

	/**
	 * @return index type
	 */
	public IndexValueType getType();

	/**
	 * Indexes are equal if their name and type equal
	 */
	@Override
	public boolean equals(java.lang.Object otherMeta);
}
