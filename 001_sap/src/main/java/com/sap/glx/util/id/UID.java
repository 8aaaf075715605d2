package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

import java.io.Serializable;

/**
 * UID is the base interface for any uid implementation.
 *
 * @param <T> typing UID parameter according to flavor property
 */
public interface UID<T extends Flavor> extends Comparable<UID<T>>, Serializable {
	/**
	 * checks if this ID is nil
	 * 
	 * @return true if this is a nil id
	 */
	public abstract boolean isNil();
	/**
	 * generates a 36 char hex string with '-' separators
	 */
	public abstract String toString();
	/**
	 * generates a 32 char hex string without separators
	 */
	public abstract String toHexString();

	/**
	 * Returns the raw bytes of the id; equality and ordering across implementations compare these
	 * bytes.
	 */
	public abstract byte[] toBytes();
}
