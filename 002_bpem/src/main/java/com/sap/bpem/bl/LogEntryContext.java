package com.sap.bpem.bl;

import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.bpem.bl.context.indexed.api.IndexMeta;
import com.sap.bpem.bl.context.indexed.api.IndexValueType;
import com.sap.bpem.bl.context.indexed.api.Indexed;
import com.sap.bpem.bl.context.indexed.impl.IndexImpl;
import com.sap.bpem.bl.context.indexed.impl.IndexMetaImpl;
import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.util.BLExceptionHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public abstract class LogEntryContext {
	/**
	 * Holds the indexed accessor methods of one context class, keyed by index name, so a later
	 * method with the same index name replaces the earlier one.
	 */
	private class IndexMethodList {
		private Class contextClass;
		private Map<String, IndexMethod> methods;
		
		public IndexMethodList(Class contextClass) {
			super();
			this.methods = new ConcurrentHashMap<String, IndexMethod>();
			this.contextClass = contextClass;
		}
		
		public Class getContextClass() {
			return contextClass;
		}
		
		public void addMethod(IndexMethod method) {
			methods.put(method.getIndexMetaInfo().getName(), method);
		}
		
		public Iterator<IndexMethod> iterator() {
			return methods.values().iterator();
		}
	}

	/**
	 * Weak keys let a context class be unloaded without the cache holding on to it; the
	 * synchronized wrapper guards the concurrent puts from fillMetaCache.
	 */
	private static Map<Class, List<IndexMeta>> metaCache = Collections.synchronizedMap(new WeakHashMap<Class, List<IndexMeta>>());
	
	private class IndexMethod {
		IndexMeta indexMeta;
		Method method;
		
		public IndexMethod(IndexMeta indexMeta, Method method) {
			super();
			this.indexMeta = indexMeta;
			this.method = method;
		}
		
		public IndexMeta getIndexMetaInfo() {
			return indexMeta;
		}
		
		public Method getMethod() {
			return method;
		}
	}
	
	/**
	 * Kept in step with metaCache: fillMetaCache always writes both maps for the same class.
	 */
	private static Map<Class, IndexMethodList> methodCache = Collections.synchronizedMap(new WeakHashMap<Class, IndexMethodList>());


	public final static String DEFAULT_CONTEXT_PATH = "com.sap.bpem.bl.context.impl";

	/** Get Title for this business context. To be used in US only
	 * @return Get Title for this business context
	 */
	public abstract String getTitle(Locale loc);

	/**
	 * @return Get Brief description of this business context. To be used in US
	 *         only
	 */
	public abstract String getDescription(Locale loc);

	/** Obtain the meta information of indexes contained in this context.
	 * @return The indexes meta information (including name and values type), an empty list if ther
	 *         are no indexes, not the real indexed values!. If index
	 *         definitions are not statically accessible they must be done
	 *         through the context.
	 */
	public List<IndexMeta> getIndexesMetaInfo() {
		// Keyed by the runtime subclass, so each concrete context class gets its own metadata.
		Class thisClass = getClass();
		List<IndexMeta> indexMeta = metaCache.get(thisClass);
		if (indexMeta == null) {
			// Concurrent first calls may both scan the class; the later put simply replaces an
			// equal result.
			fillMetaCache();
		}
		indexMeta = metaCache.get(thisClass);
		if (indexMeta == null) {
			// Empty result is a fresh list, while a cached list is returned shared, so callers
			// must not modify what they get.
			return new ArrayList<IndexMeta>();
		} else {
			return indexMeta;
		}
	}

	/** Check whether this context contains any indexes or not.
	 * @return TRUE if there are indexes, otherwise FALSE.
	 */
	@SuppressWarnings("unchecked")
	public boolean hasIndexes() {
		return getIndexesMetaInfo().size() > 0;
	}

	/** Obtain an array of valid indexes with their associated names and values.
	 * The array may be of size 0 and not null.
	 * @return The array of valid indexes.
	 * @throws IndexException If there is an exception at the moment of retrieving the indexes.
	 */
	@SuppressWarnings("unchecked")
	public List<Index> getIndexes() throws IndexException {
		// Always returns a list, empty when the class has no indexed methods.
		ArrayList<Index> indexes = new ArrayList<Index>();
		IndexMethod indexMethod;
		Class thisClass = getClass();
		IndexMethodList methodList = methodCache.get(thisClass);
		if (methodList == null) {
			fillMetaCache();
		}
		methodList = methodCache.get(thisClass);
		if (methodList != null) {
			Iterator<IndexMethod> methodIterator = methodList.iterator();
			Method method;
			while (methodIterator.hasNext()) {
				indexMethod = methodIterator.next();
				method = indexMethod.getMethod();
				try {
					indexes.add(new IndexImpl(indexMethod.getIndexMetaInfo(), this, method));
				} catch (IllegalParameterException e) {
					// An invalid index is turned into an IndexException by the handler, which
					// stops the loop for the remaining methods.
					BLExceptionHandler.throwIndexException(getClass(), e);
				}
			}
		}
		
		return indexes;
	}
	
	/** Collects the methods annotated with {@link Indexed} and caches them with their index meta information. */
	private void fillMetaCache() {
		Class thisClass = getClass();
		// getMethods() returns only public methods, inherited ones included, so a non-public
		// @Indexed method is never picked up.
		Method[] methods = thisClass.getMethods();
		IndexMethodList methodList = new IndexMethodList(thisClass);
		List<IndexMeta> metaList = new ArrayList<IndexMeta>();
		Method method;
		Indexed annot;
		Class type;
		IndexValueType idxType;
		IndexMeta meta;
		String name;
		for (int i = 0; i < methods.length; i++) {
			method = methods[i];
			annot = method.getAnnotation(Indexed.class);
			if (annot != null) {
				//get type
				type = method.getReturnType();
				// Methods whose return type has no IndexValueType are skipped silently.
				idxType = IndexValueType.getIndexValueType(type);
				if (idxType != null) {
					name = annot.value();
					meta = null;
					try {
						meta = new IndexMetaImpl(name, idxType);
					} catch (IllegalParameterException e) {
						// If the name is rejected, meta stays null and the method is skipped.
						BLExceptionHandler.log(getClass(), e);
						//just log exception
					}
					if (meta != null) {
						methodList.addMethod(new IndexMethod(meta, method));
						metaList.add(meta);
					}
				}
			}
		}
		// Written even when nothing is found, so classes without indexes are scanned only once.
		methodCache.put(thisClass, methodList);
		metaCache.put(thisClass, metaList);
	}
}
