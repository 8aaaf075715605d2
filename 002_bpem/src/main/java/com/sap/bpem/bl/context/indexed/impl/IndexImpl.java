/*
 * Holds one index entry: a name-and-type descriptor plus a value that is either passed in directly
 * or loaded by reflectively calling a no-argument method on a log entry context. A loaded value is
 * cached once it is non-null. List-typed entries keep their value as an Object array or a
 * Collection, can be expanded into child entries typed by each element's class, and can have
 * elements appended. Equality compares the descriptor and then the values, with byte arrays
 * compared by content and lists compared in order unless either side is a Set.
 */
package com.sap.bpem.bl.context.indexed.impl;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.context.indexed.api.IndexMeta;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.bpem.resource.IResourceAccessorKeys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IndexImpl implements Index {

	/**
	 * Both constructors check this against null before storing it.
	 */
	private IndexMeta metaInfo;
	/**
	 * For list types this holds an Object array or a Collection; null means either no value or not
	 * yet loaded.
	 */
	private Object value = null;

	/**
	 * Set only by the lazy constructor; getValue needs both this and the method before it will
	 * load anything.
	 */
	private LogEntryContext context = null;
	private Method method = null;

	/**
	 * Starts with a null value, so the first getValue call loads it.
	 */
	public IndexImpl(IndexMeta metaInfo, LogEntryContext context, Method method) throws IllegalParameterException {
		if (metaInfo == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] { "metaInfo", "null" });
		}
		if (context == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] { "context", "null" });
		}
		if (method == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] { "method", "null" });
		}
		this.metaInfo = metaInfo;
		this.context = context;
		this.method = method;
	}

	/**
	 * Leaves context and method null, so getValue only ever returns the given value, which may be
	 * null.
	 */
	public IndexImpl(IndexMeta metaInfo, Object value) throws IllegalParameterException {
		if (metaInfo == null) {
			BLExceptionHandler.throwIllegalParameterException(getClass(), new Object[] { "metaInfo", "null" });
		}
		this.metaInfo = metaInfo;
		this.value = value;
	}

	public IndexMeta getMetaInfo() {
		return metaInfo;
	}

	/**
	 * A null method result is stored as null, so every later call invokes the method again until
	 * it returns something non-null.
	 */
	public Object getValue() throws IndexException {
		Object result = value;
		if ((result == null) && (method != null) && (context != null)) {
			try {
				// Passes no arguments, so a method that takes parameters ends up in the
				// IllegalArgumentException branch.
				result = method.invoke(context);
			} catch (IllegalAccessException e) {
				BLExceptionHandler.throwIndexException(getClass(), e);
			} catch (InvocationTargetException e) {
				BLExceptionHandler.throwIndexException(getClass(), e);
			} catch (IllegalArgumentException e) {
				BLExceptionHandler.throwIndexException(getClass(), e);
			}
			value = result;
		}
		return result;
	}

	/**
	 * Each child gets this entry's name and a type looked up from its element's runtime class; an
	 * element whose class has no type is skipped. For example, a value of {"a", 5} named "ids"
	 * yields up to two entries named "ids", typed from String and Integer.
	 */
	public Collection<Index> getIndexList() throws IndexException {
		if (!isList()) {
			BLExceptionHandler.throwIndexException(getClass(), IResourceAccessorKeys.ERR_ILLEGAL_INDEX_TYPE, new Object[] { metaInfo.getType(),
					IndexValueType.IDX_TYPE_LIST });
		}
		Collection<Index> indexList = new ArrayList<Index>();

		Collection values = getValuesList();
		if (values != null) {
			Object collectionValue = null;
			IndexValueType collectionValueType = null;
			String indexValue = null;
			Iterator valuesIterator = values.iterator();
			try {
				while (valuesIterator.hasNext()) {
					collectionValue = valuesIterator.next();
					collectionValueType = IndexValueType.getIndexValueType(collectionValue.getClass());
					if (collectionValueType != null) {
						IndexMeta meta = new IndexMetaImpl(metaInfo.getName(), collectionValueType);
						Index collectionValueIndex = new IndexImpl(meta, collectionValue);
						indexList.add(collectionValueIndex);
					}
				}
			} catch (IllegalParameterException e) {
				// A failed construction ends the loop, and the entries collected before it are
				// still returned.
				BLExceptionHandler.log(getClass(), e);
			}
		}
		return indexList;
	}

	/**
	 * Object arrays are wrapped by Arrays.asList, which gives a list view backed by the array; any
	 * other non-null value is cast to Collection.
	 */
	private Collection getValuesList() throws IndexException {
		Object value = getValue();
		Collection values = null;
		if (value != null) {
			if (Object[].class.isAssignableFrom(value.getClass())) {
				values = Arrays.asList((Object[]) value);
			} else {
				values = (Collection) value;
			}
		}
		return values;
	}

	/**
	 * May trigger the lazy load before the type formats the value.
	 */
	public String getSerializedValue() throws IndexException {
		return metaInfo.getType().asString(getValue());
	}

	public boolean isList() {
		return metaInfo.getType().isList();
	}

	/**
	 * Null elements and elements whose class has no index type are ignored without an error.
	 */
	public void addListElement(Object elementValue) throws IndexException {
		if (!isList()) {
			BLExceptionHandler.throwIndexException(getClass(), IResourceAccessorKeys.ERR_ILLEGAL_INDEX_TYPE, new Object[] { metaInfo.getType(),
					IndexValueType.IDX_TYPE_LIST });
		}

		Object val = getValue();
		if (val == null) {
			// The empty list is stored before the element is checked, so adding a null element to
			// an entry that has no value still leaves it holding an empty list.
			value = new ArrayList();
		}

		if (elementValue != null) {
			IndexValueType type = IndexValueType.getIndexValueType(elementValue.getClass());
			if (type != null) {
				if (Object[].class.isAssignableFrom(value.getClass())) {
					// we have an array
					Object[] src = (Object[]) value;
					// Arrays cannot grow, so they are replaced by a copy one slot longer; a
					// length-2 array becomes length 3 with the new element at index 2.
					Object[] dest = new Object[src.length + 1];
					System.arraycopy(src, 0, dest, 0, src.length);
					dest[src.length] = elementValue;
					value = dest;
				} else {
					// we have a Collection
					((Collection) value).add(elementValue);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Loading the values may invoke the reflective method on both entries; a load failure is
		// logged and the entries count as unequal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!getClass().equals(obj.getClass()))
			return false;
		IndexImpl target = (IndexImpl) obj;
		if (!this.getMetaInfo().equals(target.getMetaInfo()))
			return false;
		Object thisValue = null;
		Object targetValue = null;
		try {
			thisValue = this.getValue();
			targetValue = target.getValue();
		} catch (IndexException e) {
			BLExceptionHandler.log(getClass(), e);
			return false;
		}

		// check the value
		if (this.isList()) {
			if (!target.isList())
				return false;
			// Because equal meta info means both entries have the same type, both values are
			// list-shaped here.
			if (!compareLists(thisValue, targetValue))
				return false;
		} else if (IndexValueType.IDX_TYPE_BYTE_ARRAY == metaInfo.getType()) {
			// byte[] has identity equals, so the content is compared instead.
			if (thisValue == null) {
				if (targetValue != null)
					return false;
			} else if (!Arrays.equals((byte[]) thisValue, (byte[]) targetValue))
				return false;
		} else {
			// Two null values are equal; a null value never equals a non-null one.
			if (thisValue == null) {
				if (targetValue != null)
					return false;
			} else if (!thisValue.equals(targetValue))
				return false;
		}
		return true;
	}

	/**
	 * If only one side is null, the non-null side becomes the source. A null list counts as zero
	 * elements, so null and an empty list or array compare equal.
	 */
	private boolean compareLists(Object src, Object trg) {
		if (src == null && trg == null) {
			return true;
		}

		Object srcList = null;
		Object trgList = null;
		if (src != null) {
			srcList = src;
			trgList = trg;
		} else {
			srcList = trg;
			trgList = src;
		}

		boolean orderSignificant = true;
		// A Set on either side makes order irrelevant.
		if (srcList instanceof Set || trgList instanceof Set)
			orderSignificant = false;
		int srcCount = getListCount(srcList);
		int trgCount = getListCount(trgList);
		if (srcCount != trgCount)
			return false;
		// For example, an empty ArrayList against null gives counts 0 and 0 and ends here with
		// true.
		if (srcCount == 0 && trgList == null) {
			// both are empty lists
			return true;
		}
		if (orderSignificant) {
			for (int i = 0; i < srcCount; i++) {
				Object srcElement = getListElementAt(srcList, i);
				Object trgElement = getListElementAt(trgList, i);

				// Each position must hold equal elements, or null on both sides.
				if (srcElement == null ? trgElement != null : !srcElement.equals(trgElement))
					return false;
			}
		} else {
			Collection srcCollection = getCollection(srcList);
			Collection trgCollection = getCollection(trgList);

			for (Iterator srcIterator = srcCollection.iterator(); srcIterator.hasNext();) {
				Object srcElement = srcIterator.next();
				// Checks only that every source element is found in the target; equal sizes were
				// already confirmed above.
				if (!trgCollection.contains(srcElement)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Uses the same array-or-Collection conversion as getValuesList, but for an arbitrary object.
	 */
	private Collection getCollection(Object src) {
		Collection result = null;
		if (src != null) {
			if (Object[].class.isAssignableFrom(src.getClass())) {
				result = Arrays.asList((Object[]) src);
			} else {
				result = (Collection) src;
			}
		}
		return result;
	}

	private Object getListElementAt(Object lst, int index) {
		if (Object[].class.isAssignableFrom(lst.getClass())) {
			// An index past the end gives null rather than an exception.
			if (((Object[]) lst).length > index)
				return ((Object[]) lst)[index];
			else
				return null;
		} else {
			if (((List) lst).size() > index)
				return ((List) lst).get(index);
			else
				return null;
		}
	}

	private int getListCount(Object lst) {
		if (lst == null)
			return 0;
		// An Object array is measured by its length; anything else must be a Collection.
		if (Object[].class.isAssignableFrom(lst.getClass()))
			return ((Object[]) lst).length;
		else
			return ((Collection) lst).size();
	}

	/**
	 * Hashes the meta info alone: equals compares values that may still be unloaded, and lists or
	 * byte arrays that are equal in other shapes.
	 */
	@Override
	public int hashCode() {
		final int prime = 37;
		int result = 1;
		// The result is 37 + metaInfo.hashCode(), which entries that are equal always share.
		result = prime * result + ((metaInfo == null) ? 0 : metaInfo.hashCode());
		return result;
	}

}
