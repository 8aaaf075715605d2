package com.sap.glx.util.id;

/**
 * Conversions between the 16 bytes of a UID and its two halves as longs, both big-endian: the
 * high half holds bytes 0-7, the low half bytes 8-15.
 */
public class UIDHelper {

    /**
     * Reads bytes 0-7; an array shorter than 8 bytes throws ArrayIndexOutOfBoundsException.
     */
    public static long msbAsLong(byte[] bytes) {
        return asLong(bytes, 0);
    }

    /**
     * Reads bytes 8-15, so it needs at least 16 bytes.
     */
    public static long lsbAsLong(byte[] bytes) {
        return asLong(bytes, 8);
    }

    /**
     * The low half comes first here, although it ends up in bytes 8-15.
     */
    public static byte[] toBytes(long low, long high) {
        byte[] bytes = new byte[16];
        // Fills each half from its last byte backwards, so every unsigned shift brings the next
        // higher byte into place. For example, a high half of 0x0102 gives byte 6 the value 1 and
        // byte 7 the value 2.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) high;
            bytes[i + 8] = (byte) low;
            high >>>= 8;
            low >>>= 8;
        }
        return bytes;
    }

    private static long asLong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = offset; i < offset + 8; i++) {
            // The mask keeps a negative byte from sign-extending over the bits already read.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
