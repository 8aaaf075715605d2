/*
 * Wraps a caller-supplied 20-byte identifier in the byte-based UID base, rejecting any other
 * length; the array is stored as given.
 */
package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

/**
 * UID backed by a 20 byte MOF ID.
 */
public class MOFIDImpl<T extends Flavor> extends BaseUIDImpl<T> {
	private static final long serialVersionUID = 42L;
	private static final byte[] NIL_ID = new byte[20];

	protected MOFIDImpl(byte[] uid) {
		super(NIL_ID);
		if (uid.length != 20)
			throw new IllegalArgumentException(
					"MOF IDs need to be exactly 20 bytes (or 40 characters) in size");

		this.uidBytes = uid;
	}
}
