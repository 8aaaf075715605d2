package com.sap.bpem.bl;

import com.sap.bpem.bl.context.indexed.api.Index;
import com.sap.glx.util.id.flavor.Flavor;

import java.util.List;

/**
 * BaseLogEntry iterface to indexes support (introspection)
 *
 * @param <T> Log container context Flavour
 */
public interface ILogEntryIndexed<T extends Flavor> extends IBaseLogEntry<T> {
	/** Return the list of indexes contained in the business context (if any).
	 * The user should check that the business context is not <code>null</code>
	 * before issuing this call.
	 * @return The log entry context indexes.
	 */
	public List<Index> getIndexes();

	/** Retrieve a defined index by its name.
	 * @param indexName The name of the index to retrieve.
	 * @return The index with the specified name or <code>null</code> if no index was found.
	 */
	public Index getIndexByName(String indexName);
}
