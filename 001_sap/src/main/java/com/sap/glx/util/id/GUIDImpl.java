/*
 * Represents a 128-bit identifier as two longs: high comes from UIDHelper.msbAsLong and low from
 * lsbAsLong over 16 bytes. Those bytes are freshly generated, supplied by the caller, or derived
 * from text through one shared GUID generator. Each instance also carries the nil pattern that
 * isNil compares against. toBytes, toHexString and toString all rebuild their output from the two
 * longs, and compareTo, equals and hashCode work on the same pair. So two instances with equal
 * high and low behave as the same id whatever their nil pattern.
 */
package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.GUIDVersionException;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;

import java.util.Arrays;

public class GUIDImpl<T extends Flavor> implements UID<T> {
	private static final long serialVersionUID = 42L;

	/**
	 * Created once at class initialization and shared by every instance; every constructor except
	 * the byte-array one draws from it.
	 */
	private static IGUIDGenerator guidGenerator = GUIDGeneratorFactory
			.getInstance().createGUIDGenerator();

	/**
	 * nilLow and nilHigh are set by the subclass through the constructor and used only by isNil;
	 * they take no part in equality, ordering or hashing.
	 */
	protected long low, high, nilLow, nilHigh;

	/**
	 * The checked GUIDVersionException from the generator is rethrown as the unchecked
	 * UIDGenerationException.
	 */
	protected GUIDImpl(long nilLow, long nilHigh) throws UIDGenerationException {
		this.nilLow = nilLow;
		this.nilHigh = nilHigh;
		IGUID guid;
		try {
			guid = guidGenerator.createGUID(1);
		} catch (GUIDVersionException e) {
			throw new UIDGenerationException(e);
		}
		byte[] uidBytes = guid.toBytes();
		high = UIDHelper.msbAsLong(uidBytes);
		low = UIDHelper.lsbAsLong(uidBytes);
	}

	protected GUIDImpl(byte[] uid, long nilLow, long nilHigh)
			throws UIDGenerationException {
		// The length is checked before any field is set, and the contents are read into the two
		// longs, so later changes to the caller's array do not affect this id.
		if (uid.length != 16)
			throw new IllegalArgumentException(
					"UID byte array length must be 16");
		this.nilLow = nilLow;
		this.nilHigh = nilHigh;
		this.high = UIDHelper.msbAsLong(uid);
		this.low = UIDHelper.lsbAsLong(uid);
	}

	protected GUIDImpl(String guidText, long nilLow, long nilHigh) {
		// The GUID generator derives the name-based GUID of the text, the same for the same text.
		IGUID guid = guidGenerator.createGUID(guidText);
		byte[] uidBytes = guid.toBytes();
		this.nilLow = nilLow;
		this.nilHigh = nilHigh;
		high = UIDHelper.msbAsLong(uidBytes);
		low = UIDHelper.lsbAsLong(uidBytes);
	}

	public boolean isNil() {
		return (low == nilLow && high == nilHigh);
	}

	public byte[] toBytes() {
		return UIDHelper.toBytes(low, high);
	}

	/**
	 * Emits the digits of high followed by those of low, most significant nibble first: each int
	 * half is read from bit 0 upward while the buffer fills from the right end.
	 */
	public String toHexString() {
		char buf[] = new char[32];
		int lowLo = (int) low;
		buf[31] = BaseUIDImpl.hexDigits[lowLo & 0x0f];
		buf[30] = BaseUIDImpl.hexDigits[(lowLo >>> 4) & 0x0f];
		buf[29] = BaseUIDImpl.hexDigits[(lowLo >>> 8) & 0x0f];
		buf[28] = BaseUIDImpl.hexDigits[(lowLo >>> 12) & 0x0f];
		buf[27] = BaseUIDImpl.hexDigits[(lowLo >>> 16) & 0x0f];
		buf[26] = BaseUIDImpl.hexDigits[(lowLo >>> 20) & 0x0f];
		buf[25] = BaseUIDImpl.hexDigits[(lowLo >>> 24) & 0x0f];
		buf[24] = BaseUIDImpl.hexDigits[(lowLo >>> 28) & 0x0f];
		int lowHi = (int) (low >>> 32);
		buf[23] = BaseUIDImpl.hexDigits[lowHi & 0x0f];
		buf[22] = BaseUIDImpl.hexDigits[(lowHi >>> 4) & 0x0f];
		buf[21] = BaseUIDImpl.hexDigits[(lowHi >>> 8) & 0x0f];
		buf[20] = BaseUIDImpl.hexDigits[(lowHi >>> 12) & 0x0f];
		buf[19] = BaseUIDImpl.hexDigits[(lowHi >>> 16) & 0x0f];
		buf[18] = BaseUIDImpl.hexDigits[(lowHi >>> 20) & 0x0f];
		buf[17] = BaseUIDImpl.hexDigits[(lowHi >>> 24) & 0x0f];
		buf[16] = BaseUIDImpl.hexDigits[(lowHi >>> 28) & 0x0f];
		int highLo = (int) high;
		buf[15] = BaseUIDImpl.hexDigits[highLo & 0x0f];
		buf[14] = BaseUIDImpl.hexDigits[(highLo >>> 4) & 0x0f];
		buf[13] = BaseUIDImpl.hexDigits[(highLo >>> 8) & 0x0f];
		buf[12] = BaseUIDImpl.hexDigits[(highLo >>> 12) & 0x0f];
		buf[11] = BaseUIDImpl.hexDigits[(highLo >>> 16) & 0x0f];
		buf[10] = BaseUIDImpl.hexDigits[(highLo >>> 20) & 0x0f];
		buf[9] = BaseUIDImpl.hexDigits[(highLo >>> 24) & 0x0f];
		buf[8] = BaseUIDImpl.hexDigits[(highLo >>> 28) & 0x0f];
		int highHi = (int) (high >>> 32);
		buf[7] = BaseUIDImpl.hexDigits[highHi & 0x0f];
		buf[6] = BaseUIDImpl.hexDigits[(highHi >>> 4) & 0x0f];
		buf[5] = BaseUIDImpl.hexDigits[(highHi >>> 8) & 0x0f];
		buf[4] = BaseUIDImpl.hexDigits[(highHi >>> 12) & 0x0f];
		buf[3] = BaseUIDImpl.hexDigits[(highHi >>> 16) & 0x0f];
		buf[2] = BaseUIDImpl.hexDigits[(highHi >>> 20) & 0x0f];
		buf[1] = BaseUIDImpl.hexDigits[(highHi >>> 24) & 0x0f];
		buf[0] = BaseUIDImpl.hexDigits[(highHi >>> 28) & 0x0f];
		return new String(buf);
	}

	@Override
	public String toString() {
		// Same digits as toHexString, with dashes at indexes 8, 13, 18 and 23, giving groups of
		// 8-4-4-4-12; each dash shifts the later digits one slot right, hence the different
		// indexes.
		char buf[] = new char[36];
		int lowLo = (int) low;
		buf[35] = BaseUIDImpl.hexDigits[lowLo & 0x0f];
		buf[34] = BaseUIDImpl.hexDigits[(lowLo >>> 4) & 0x0f];
		buf[33] = BaseUIDImpl.hexDigits[(lowLo >>> 8) & 0x0f];
		buf[32] = BaseUIDImpl.hexDigits[(lowLo >>> 12) & 0x0f];
		buf[31] = BaseUIDImpl.hexDigits[(lowLo >>> 16) & 0x0f];
		buf[30] = BaseUIDImpl.hexDigits[(lowLo >>> 20) & 0x0f];
		buf[29] = BaseUIDImpl.hexDigits[(lowLo >>> 24) & 0x0f];
		buf[28] = BaseUIDImpl.hexDigits[(lowLo >>> 28) & 0x0f];
		int lowHi = (int) (low >>> 32);
		buf[27] = BaseUIDImpl.hexDigits[lowHi & 0x0f];
		buf[26] = BaseUIDImpl.hexDigits[(lowHi >>> 4) & 0x0f];
		buf[25] = BaseUIDImpl.hexDigits[(lowHi >>> 8) & 0x0f];
		buf[24] = BaseUIDImpl.hexDigits[(lowHi >>> 12) & 0x0f];
		buf[23] = '-';
		buf[22] = BaseUIDImpl.hexDigits[(lowHi >>> 16) & 0x0f];
		buf[21] = BaseUIDImpl.hexDigits[(lowHi >>> 20) & 0x0f];
		buf[20] = BaseUIDImpl.hexDigits[(lowHi >>> 24) & 0x0f];
		buf[19] = BaseUIDImpl.hexDigits[(lowHi >>> 28) & 0x0f];
		buf[18] = '-';
		int highLo = (int) high;
		buf[17] = BaseUIDImpl.hexDigits[highLo & 0x0f];
		buf[16] = BaseUIDImpl.hexDigits[(highLo >>> 4) & 0x0f];
		buf[15] = BaseUIDImpl.hexDigits[(highLo >>> 8) & 0x0f];
		buf[14] = BaseUIDImpl.hexDigits[(highLo >>> 12) & 0x0f];
		buf[13] = '-';
		buf[12] = BaseUIDImpl.hexDigits[(highLo >>> 16) & 0x0f];
		buf[11] = BaseUIDImpl.hexDigits[(highLo >>> 20) & 0x0f];
		buf[10] = BaseUIDImpl.hexDigits[(highLo >>> 24) & 0x0f];
		buf[9] = BaseUIDImpl.hexDigits[(highLo >>> 28) & 0x0f];
		buf[8] = '-';
		int highHi = (int) (high >>> 32);
		buf[7] = BaseUIDImpl.hexDigits[highHi & 0x0f];
		buf[6] = BaseUIDImpl.hexDigits[(highHi >>> 4) & 0x0f];
		buf[5] = BaseUIDImpl.hexDigits[(highHi >>> 8) & 0x0f];
		buf[4] = BaseUIDImpl.hexDigits[(highHi >>> 12) & 0x0f];
		buf[3] = BaseUIDImpl.hexDigits[(highHi >>> 16) & 0x0f];
		buf[2] = BaseUIDImpl.hexDigits[(highHi >>> 20) & 0x0f];
		buf[1] = BaseUIDImpl.hexDigits[(highHi >>> 24) & 0x0f];
		buf[0] = BaseUIDImpl.hexDigits[(highHi >>> 28) & 0x0f];
		return new String(buf);
	}

	/**
	 * Two GUIDImpl values are ordered by high, then by low, both as unsigned numbers. Any other
	 * UID is compared through toBytes as signed byte differences, and a shorter array that matches
	 * as far as it goes sorts first.
	 */
	public int compareTo(UID<T> o) {
		if (o instanceof GUIDImpl) {
			@SuppressWarnings("unchecked")
			GUIDImpl<T> other = (GUIDImpl<T>) o;

			int res = compareLong(high, other.high);
			if (res == 0) {
				res = compareLong(low, other.low);
			}

			return res;
		}
		byte[] other = o.toBytes();
		byte[] me = this.toBytes();
		int res = 0;
		int length = Math.min(me.length, other.length);
		for (int ii = 0; ii < length; ii++) {
			res = me[ii] - other[ii];
			if (res != 0) {
				return res;
			}
		}
		return me.length - other.length;

	}

	/**
	 * Unsigned comparison: a negative long has its top bit set, so it ranks above any non-negative
	 * one. For example, compareLong(-1L, 5L) returns 1; values of the same sign compare normally.
	 */
	private int compareLong(final long first, final long second) {
		if (first < 0 && second >= 0)
			return 1;
		if (first >= 0 && second < 0)
			return -1;
		if (first > second)
			return 1;
		if (first < second)
			return -1;
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		// Object.equals is identity, so this is a shortcut; otherwise GUIDImpl values match on
		// high and low, and other UIDs on equal toBytes content.
		boolean result = super.equals(obj);
		if (!result) {
			if (obj instanceof GUIDImpl) {
				@SuppressWarnings("unchecked")
				GUIDImpl<T> other = (GUIDImpl<T>) obj;
				result = (high == other.high) && (low == other.low);
			} else if (obj instanceof UID) {
				@SuppressWarnings("unchecked")
				UID<T> other = (UID<T>) obj;
				result = Arrays.equals(this.toBytes(), other.toBytes());
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// XORs the four 32-bit halves; the int cast keeps only the low 32 bits, so sign extension
		// from >> never reaches the result, and equal high and low give equal hashes.
		return (int) (high ^ (high >> 32) ^ low ^ (low >> 32));
	}

}
