/*
 * Collects index comparisons into an ordered list and creates the typed comparison values that go
 * into them. A caller builds values through one of the createComparisonValue overloads, each of
 * which tags the value with the IndexValueType that matches its argument's static type. The caller
 * then passes one value or a list of values to addEqualsComparison or addOneOfComparison, which
 * wrap them in an IndexComparisonImpl and append it. The comparison list is the only state, and
 * equals, hashCode and clone are all defined on it.
 */
package com.sap.bpem.bl.query.impl;

import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.query.IComparisonValue;
import com.sap.bpem.bl.query.IndexComparison;
import com.sap.bpem.bl.query.IndexFilter;
import com.sap.glx.util.id.UID;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Defines filters on fields in an index. </p>
 * One filter may have one or many comparisons. <br>
 * One comparison has exact one left and one or many right parts. </p>
 * All comparisons shall connected by a logical AND in the execution.
 *
 */
public class IndexFilterImpl implements IndexFilter {

	/**
	 * Comparisons
	 */
	private List<IndexComparison> comparisons;

	/**
	 * Starts with an empty, mutable list, so a new filter holds no comparisons until one of the
	 * add methods is called.
	 */
	public IndexFilterImpl() {
		comparisons = new ArrayList<IndexComparison>();
	}

	/**
	 * {@inheritDoc} A new IndexComparison is created and added to the list of
	 * comparisons this filter holds.
	 * 
	 * @throws IllegalParameterException
	 *             if the a parameter is <b>null</b>
	 */
	public void addEqualsComparison(String indexName,
			IComparisonValue comparisonValue)
			throws IllegalParameterException {
		// The comparison is built before anything is added, so if the IndexComparisonImpl
		// constructor throws, the list stays unchanged. Comparisons are appended in call order and
		// duplicates are kept: adding the same name and value twice gives two entries.
		IndexComparison comparison = new IndexComparisonImpl(indexName,
				comparisonValue);
		comparisons.add(comparison);
	}

	/**
	 * {@inheritDoc} A new IndexComparison is created and added to the list of
	 * comparisons this filter holds.
	 * 
	 * @throws IllegalParameterException
	 *             if the a parameter is <b>null</b>
	 */
	public void addOneOfComparison(String indexName,
			List<IComparisonValue> comparisonValueList)
			throws IllegalParameterException {
		// Follows the single-value flow, but the whole list goes into one comparison, so a list of
		// three values adds one entry, not three.
		IndexComparison comparison = new IndexComparisonImpl(indexName,
				comparisonValueList);
		comparisons.add(comparison);
	}

	/**
	 * {@inheritDoc}
	 */
	public List<IndexComparison> getComparisons() {
		// Returns the internal list itself, not a copy, so adding or removing through it changes
		// this filter and its equals and hashCode results.
		return comparisons;
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeComparison(IndexComparison indexComparison)
			throws IllegalParameterException {
		// List.remove(Object) drops only the first element equal to the argument and does nothing
		// when none matches, so removing an absent comparison is silent.
		comparisons.remove(indexComparison);
	}

	/*
	 * ComparisonValue creation
	 */

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(BigDecimal originalValue)
			throws IllegalParameterException {

		// Each overload only pairs its argument with an IndexValueType tag, and Java picks the
		// overload from the argument's static type. For example, createComparisonValue(5) binds to
		// the int overload and gets IDX_TYPE_INT, while an Integer variable holding 5 binds to the
		// Integer overload and gets IDX_TYPE_INTEGER.
		return new ComparisonValue(IndexValueType.IDX_TYPE_BIG_DECIMAL,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(BigInteger originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_BIG_INTEGER,
				originalValue);

	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(boolean originalValue)
			throws IllegalParameterException {

		// Separate tags for primitive and boxed forms keep a boolean argument apart from a Boolean
		// one, even when both carry the same truth value.
		return new ComparisonValue(
				IndexValueType.IDX_TYPE_BOOLEAN_PRIMITIVE, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Boolean originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_BOOLEAN,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(byte originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_BYTE_PRIMITIVE,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Byte originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_BYTE, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(byte[] originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_BYTE_ARRAY,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Calendar originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_CALENDAR,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(char originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_CHAR, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Character originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_CHARACTER,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Date originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_DATE, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(double originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_DOUBLE_PRIMITIVE,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Double originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_DOUBLE,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(float originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_FLOAT_PRIMITIVE,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Float originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_FLOAT, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(int originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_INT, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Integer originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_INTEGER,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(long originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_LONG_PRIMITIVE,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Long originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_LONG, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(short originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_SHORT_PRIMITIVE,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Short originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_SHORT, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(String originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_STRING, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(Timestamp originalValue)
			throws IllegalParameterException {

		// Timestamp is a subclass of Date, so a Timestamp argument picks this more specific
		// overload and gets IDX_TYPE_TIMESTAMP; only a variable typed as Date reaches the Date
		// overload.
		return new ComparisonValue(IndexValueType.IDX_TYPE_TIMESTAMP,
				originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(UID originalValue)
			throws IllegalParameterException {

		return new ComparisonValue(IndexValueType.IDX_TYPE_UID, originalValue);
	}

	/**
	 * {@inheritDoc}
	 */
	public IComparisonValue createComparisonValue(
			XMLGregorianCalendar originalValue) throws IllegalParameterException {

		return new ComparisonValue(
				IndexValueType.IDX_TYPE_XML_GREGORIAN_CALENDAR, originalValue);
	}

	@Override
	public boolean equals(Object o) {
		// Accepts any IndexFilter implementation and compares only the comparison lists.
		// List.equals is order sensitive, so filters holding [a, b] and [b, a] are unequal.
		return (o instanceof IndexFilter)
				&& comparisons.equals(((IndexFilter) o).getComparisons());
	}

	@Override
	public int hashCode() {
		// Uses the list's own hash, so filters that are equal under equals get equal codes; an
		// empty list hashes to 1, the value List defines for no elements.
		int code = 0;

		// Slot comparisons
		if (comparisons == null) {
			code = 0;
		} else {
			code = comparisons.hashCode();
		}

		return code;
	}

	@Override
	public IndexFilter clone() {
		IndexFilterImpl clone;
		try {
			// Object.clone gives a field-by-field copy, so the clone shares the comparison list
			// until it is replaced below. The checked exception arises only when the class is not
			// Cloneable, and it is rethrown unchecked so clone() needs no throws clause.
			clone = (IndexFilterImpl) super.clone();
		} catch (CloneNotSupportedException unexpected) {
			throw new IllegalStateException(String.format(
					"The class %s must implement %s.", getClass().getName(),
					Cloneable.class.getName()), unexpected);
		}

		// A fresh list lets the clone add or remove comparisons without touching the original, but
		// both filters still hold the same IndexComparison instances.
		clone.comparisons = new ArrayList<IndexComparison>(comparisons
				);

		return clone;
	}
}
