package com.sap.bpem.bl.query.impl;

import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.query.IComparisonValue;
import com.sap.bpem.bl.query.IndexComparison;
import com.sap.bpem.bl.query.IndexComparisonOperator;
import com.sap.bpem.bl.util.BLExceptionHandler;

import java.util.List;

/**
 * Implementation of the IndexComparison
 */
public class IndexComparisonImpl implements IndexComparison {
	
	/** Index comparison operator **/ 
	private IndexComparisonOperator operator;
	
	/** Index name **/ 
	private String indexName;
	
	/** Comparison value for the operators EQUALS **/
	private IComparisonValue compareValue;
	
	/** List of comparison values contains **/
	private List<IComparisonValue> compareValueList;

	/**
	 * Constructor for comparisons not containing a value set.
	 *
	 * @param indexName			name of the index with which the comparison is done
	 * @param compareValue 		comparison value to be compared
	 */
	public IndexComparisonImpl(String indexName, IComparisonValue compareValue) throws IllegalParameterException {
		// A null compareValue is accepted; equals and hashCode handle a null value.
		if (indexName == null) {
			BLExceptionHandler.throwIllegalParameterException(this.getClass(), new Object[]{"indexName", "null"});
		}
		this.indexName = indexName;
		this.compareValue = compareValue;
		// This constructor always uses EQUALS with no value list, so exactly one of compareValue
		// and compareValueList is non-null.
		this.operator = IndexComparisonOperator.EQUALS;
		this.compareValueList = null;
	}

	/**
	 * Constructor for comparisons containing a value set.
	 *
	 * @param indexName				name of the index with which the comparison is done
	 * @param compareValueList 		comparison values to be compared with the contains operator
	 */
	public IndexComparisonImpl(String indexName, List<IComparisonValue> compareValueList) throws IllegalParameterException {
		if (indexName == null) {
			BLExceptionHandler.throwIllegalParameterException(this.getClass(), new Object[]{"indexName", "null"});
		}
		if (compareValueList == null) {
			BLExceptionHandler.throwIllegalParameterException(this.getClass(), new Object[]{"compareValueSet", "null"});
		}
		
		// IS_ONE_OF keeps the caller's list object, not a copy, so later changes to that list
		// alter this comparison and its hash code.
		this.operator = IndexComparisonOperator.IS_ONE_OF;
		this.indexName = indexName;	
		this.compareValue = null;
		this.compareValueList = compareValueList;		
	}
	
	/**
	 * Get the operator for the comparison.
	 *  
	 * @return Index comparison operator
	 */
	public IndexComparisonOperator getComparisonOperator() {return operator;}
	
	/**
	 * Get the comparison value of the filter
	 * @return Comparison value
	 */
	public IComparisonValue getComparisonValue() {return compareValue;}
	
	/**
	 * Get the list of comparison values of the filter
	 * @return Comparison values
	 */
	public List<IComparisonValue> getComparisonValueList() {return compareValueList;}

	/**
	 * Get the index name for the comparison.
	 *  
	 * @return Index name for the comparison
	 */
	public String getIndexName() {return indexName;}
	
	/**
	 * Figures out if two objects of IndexComparison type are equals (that is it the object specification was not different).
	 * 
	 * @param obj the object that we need to compare with
	 * @return true if the two objects are equals and false otherwise
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance is never equal to this one, which keeps equals
		// symmetric.
		if (getClass() != obj.getClass())
			return false;
		IndexComparison target = (IndexComparison)obj;
		// Operators are enum constants and compared by identity; the value list uses List.equals,
		// which depends on element order.
		return 	(this.getComparisonOperator() == null ? target.getComparisonOperator() == null : this.getComparisonOperator() == target.getComparisonOperator())
		&&		(this.getComparisonValue() == null ? target.getComparisonValue() == null : this.getComparisonValue().equals(target.getComparisonValue()))
		&&		(this.getComparisonValueList() == null ? target.getComparisonValueList() == null : this.getComparisonValueList().equals(target.getComparisonValueList()))
		&&		(this.getIndexName() == null ? target.getIndexName() == null : this.getIndexName().equals(target.getIndexName()));
	}

	/**
	 * Build an hashCode for the object.
	 * 
	 * @return an hashCode for the object
	 */
	@Override
	public int hashCode() {
		// Every field tested in equals feeds the hash, so equal objects get equal hash codes.
		final int prime = 17;
		int result = 1;
		result = prime * result + ((this.getComparisonOperator() == null) ? 0 : this.getComparisonOperator().hashCode());
		result = prime * result + ((this.getComparisonValue() == null) ? 0 : this.getComparisonValue().hashCode());
		result = prime * result + ((this.getComparisonValueList() == null) ? 0 : this.getComparisonValueList().hashCode());
		result = prime * result + ((this.getIndexName() == null) ? 0 : this.getIndexName().hashCode());
		return result;
	}
}
