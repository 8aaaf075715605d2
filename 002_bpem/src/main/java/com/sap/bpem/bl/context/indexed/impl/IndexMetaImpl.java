/*
 * Pairs an index name with its value type. Both are required at construction, there are no
 * setters, and equality and hashing depend on both fields.
 */
package com.sap.bpem.bl.context.indexed.impl;

import com.sap.bpem.bl.context.indexed.api.IndexMeta;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.util.BLExceptionHandler;

public class IndexMetaImpl implements IndexMeta {

	private String name;
	private IndexValueType type;

	public IndexMetaImpl(String name, IndexValueType type) throws IllegalParameterException {

		if (name == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] { "name", "null" });
		}
		if (type == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] { "type", "null" });
		}

		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public IndexValueType getType() {
		return this.type;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance never equals this class.
		if (!getClass().equals(obj.getClass()))
			return false;
		IndexMeta target = (IndexMeta) obj;
		if (!this.getName().equals(target.getName()))
			return false;
		if (!this.getType().equals(target.getType()))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// With both fields set this gives 2209 + 47 * name.hashCode() + type.hashCode().
		final int prime = 47;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

}
