package com.sap.bpem.bl.query.impl;

import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.query.IComparisonValue;

/**
 * A comparison value of an index filter: its type and the text that an index of that type and
 * value stores in IDX_VALUE.
 */
public class ComparisonValue implements IComparisonValue {

	private final IndexValueType type;

	private final String value;

	/**
	 * @throws IllegalParameterException if the value does not fit the type
	 */
	public ComparisonValue(IndexValueType type, Object originalValue) throws IllegalParameterException {
		this.type = type;
		try {
			// Converted once here. Equality and hashing use this text, so two original values that
			// give the same text are equal.
			this.value = type.asString(originalValue);
		} catch (IndexException e) {
			// A conversion failure becomes a parameter fault, with the IndexException kept as its
			// cause.
			throw new IllegalParameterException(e);
		}
	}

	public IndexValueType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ComparisonValue)) {
			return false;
		}
		ComparisonValue other = (ComparisonValue) obj;
		// The value is compared null-safely.
		return type == other.type && (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals. The type is never null here, because the
		// constructor already called a method on it.
		return 31 * type.hashCode() + (value == null ? 0 : value.hashCode());
	}

	@Override
	public String toString() {
		return type + ":" + value;
	}
}
