/*
 * Shared support for the UID generators: parsing hex strings into bytes, and looking up the NIL_ID
 * that each flavor class declares as a public static byte array field. Each NIL_ID is read by
 * reflection once per flavor and then cached, as two longs for 16-byte IDs or as the raw array of
 * any length. Both caches are WeakHashMaps, so a cached entry does not keep its flavor class
 * reachable. getNilUID uses the byte form and builds a MOFIDImpl when the NIL_ID is 20 bytes long.
 */
package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class is the base for the UID generator implementations.
 */
public abstract class BaseUIDGeneratorImpl extends UIDGenerator
{

    /**
     * Cache of 16-byte NIL IDs split into two longs, low value first; access is synchronized on
     * this map.
     */
    private Map<Class<? extends Flavor>, long[]> nilIDs = new WeakHashMap<Class<? extends Flavor>, long[]>();

    /**
     * Cache of NIL_ID arrays of any length, guarded by the same lock as nilIDs.
     */
    private Map<Class<? extends Flavor>, byte[]> byteNilIDs = new WeakHashMap<Class<? extends Flavor>, byte[]>();

    /**
     * Fallback for a null flavor, or for a flavor whose NIL_ID field cannot be read.
     */
    private static final long[] DEFAULT_NIL_ID = new long[2];

    private static final byte[] DEFAULT_BYTE_NIL_ID = new byte[16];

    protected BaseUIDGeneratorImpl()
    {
        // base class should not be instantiated directly
    }

    /**
     * Two hex characters make one byte, high nibble first: "a5" gives (10 << 4) | 5 = 165, stored
     * as the byte -91. An empty string yields an empty array, and any non-hex character fails in
     * charToNibble.
     */
    protected byte[] parseHexString(String hexString) throws IllegalArgumentException
    {
        int stringLength = hexString.length();

        if ((stringLength & 1) != 0)
        {
            // odd number of hex-chars
            throw new IllegalArgumentException("An UID must consist of an even number of hex characters (which "
                    + "\"" + hexString + "\" does not)");
        }

        byte[] bytes = new byte[stringLength / 2];

        int hexIndex = 0;
        int byteIndex = 0;
        while (hexIndex < stringLength)
        {
            int high = charToNibble(hexString.charAt(hexIndex));
            int low = charToNibble(hexString.charAt(hexIndex + 1));
            bytes[byteIndex] = (byte) ((high << 4) | low);
            hexIndex += 2;
            ++byteIndex;
        }

        return bytes;
    }

    protected int charToNibble(char c)
    {
        if ('0' <= c && c <= '9')
        {
            return c - '0';
        }
        else if ('a' <= c && c <= 'f')
        {
            // 'a' maps to 10 and 'f' to 15.
            return c - 'a' + 10;
        }
        else if ('A' <= c && c <= 'F')
        {
            // Mapped the same way as the lower-case letters.
            return c - 'A' + 10;
        }
        else
        {
            throw new IllegalArgumentException("Invalid hex character: " + c);
        }
    }

    @Override
    public <T extends Flavor> UID<T> getNilUID(Class<T> flavor)
    {
        byte[] nilId = getNilIdAsBytes(flavor);
        // Only a 20-byte NIL_ID is accepted here, so the 16-byte default fallback is rejected too.
        if (nilId.length == 20)
        {
            return new MOFIDImpl<T> (nilId);
        }
        else
        {
            throw new IllegalArgumentException("UID flavor " + flavor.getName()
                    + " does not declare a proper NIL_ID");
        }
    }

    protected long[] getNilId(Class<? extends Flavor> flavor)
    {
        // A null flavor is not cached and always gets the default.
        if (flavor == null)
        {
            return DEFAULT_NIL_ID;
        }

        synchronized (this.nilIDs)
        {
            if (this.nilIDs.containsKey(flavor))
            {
                return this.nilIDs.get(flavor);
            }
            else
            {
                // A missing or non-static field, a field that is not a byte array, or a null value
                // all land in the general catch, and the default is cached for that flavor.
                try
                {
                    Field nilIdField = flavor.getField("NIL_ID");
                    byte[] nilId = (byte[]) nilIdField.get(null);
                    // A wrong length throws without caching, so every later call for that flavor
                    // reads the field and throws again; the subclasses catch this
                    // IllegalStateException and raise their own errors.
                    if (nilId.length == 16)
                    {
                        long[] longNilId = new long[]
                        { UIDHelper.lsbAsLong(nilId), UIDHelper.msbAsLong(nilId) };
                        this.nilIDs.put(flavor, longNilId);
                        return longNilId;
                    }
                    else
                    {
                        throw new IllegalStateException();
                    }
                }
                catch (IllegalStateException ex)
                {
                    // rethrow exception
                    throw ex;
                }
                catch (Exception ex)
                {
                    // Caution! swallowing all other exceptions
                    this.nilIDs.put(flavor, DEFAULT_NIL_ID);
                    return DEFAULT_NIL_ID;
                }
            }
        }
    }

    protected byte[] getNilIdAsBytes(Class<? extends Flavor> flavor)
    {
        synchronized (this.nilIDs)
        {
            if (this.byteNilIDs.containsKey(flavor))
            {
                return this.byteNilIDs.get(flavor);
            }
            else
            {
                try
                {
                    // Unlike getNilId, this caches an array of any length as is; a null flavor
                    // fails in getField and gets the default.
                    Field nilIdField = flavor.getField("NIL_ID");
                    byte[] nilId = (byte[]) nilIdField.get(null);

                    this.byteNilIDs.put(flavor, nilId);
                    return nilId;
                }
                catch (Exception ex)
                {
                    // Caution! swallow all exceptions
                    this.byteNilIDs.put(flavor, DEFAULT_BYTE_NIL_ID);
                    return DEFAULT_BYTE_NIL_ID;
                }
            }
        }
    }
}
