package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

/**
 * UID class for DUID. Nil ID is passed to the Base class constructor.
 * A new DUID is derived from a generated GUID by clearing bit 63 of the low value
 * and reordering the bytes and nibbles of the high value.
 */
public class DUIDImpl<T extends Flavor> extends GUIDImpl<T> implements UID<T>
{
    /**
     * @param nilLow the low 64 bits of the NIL ID
     * @param nilHigh the high 64 bits of the NIL ID
     * @throws UIDGenerationException
     */
    protected DUIDImpl(long nilLow, long nilHigh) throws UIDGenerationException
    {
        // The parent generates the GUID; its low and high values are then rewritten below.
        super(nilLow, nilHigh);

        // Clear bit 63 of the low value.
        this.low = this.low & 0x7fffffffffffffffL;

        // Reorder the bytes of the high value.
        long bytesReversed = 
            ((((this.high >>> 8) & 0xFFL) << 56) |
             (((this.high) & 0xFFL) << 48) |
             (((this.high >>> 24) & 0xFFL) << 40) |
             (((this.high >>> 16) & 0xFFL) << 32) |
             (((this.high >>> 56) & 0xFFL) << 24) |
             (((this.high >>> 48) & 0xFFL) << 16) |
             (((this.high >>> 40) & 0xFFL) << 8) |
             (((this.high >>> 32) & 0xFFL)));

        // Shift all but the lowest 12 bits left by one nibble and put the upper
        // nibble of the original second byte into bits 12 to 15.
        this.high = (((bytesReversed << 4) & ~0xFFFFL) | (bytesReversed & 0xFFFL) | ((this.high >>> 8) & 0xF0L) << 8);
    }

    protected DUIDImpl(byte[] uid, long nilLow, long nilHigh) throws UIDGenerationException
    {
        super(uid, nilLow, nilHigh);
    }
}
