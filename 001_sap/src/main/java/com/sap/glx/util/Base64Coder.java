package com.sap.glx.util;

import java.util.Base64;

/**
 * Base64 text form of binary values, on one line without breaks.
 */
public class Base64Coder {

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Throws IllegalArgumentException for line breaks or any character outside the Base64
     * alphabet.
     */
    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
