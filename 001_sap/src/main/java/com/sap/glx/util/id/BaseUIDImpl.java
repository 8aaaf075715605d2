/*
 * Common behavior for UIDs held as a byte array: the nil check against the flavor's NIL ID, hex
 * output, and equality, hashing and ordering by content. The constructor stores only the NIL ID,
 * so a subclass must set uidBytes before any of these methods runs.
 */
package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

import java.util.Arrays;

/**
 * Thsi class functions as a template/starter class for various UID implementations.
 * This class maintains the comparison, hash and byte methods so that the UID implementations can inherit them
 */
public abstract class BaseUIDImpl<T extends Flavor> implements UID<T> 
{
    protected static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', 
        '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    protected byte[] uidBytes;
    protected byte[] nilId;
    /**
     * constructor that takes in a nilId as its parameter.
     * @param nilId the nil id
     */
    protected BaseUIDImpl(byte[] nilId)
    {
        this.nilId = nilId;
    }

    public boolean isNil()
    {
        return Arrays.equals(this.uidBytes, this.nilId);
    }

    public byte[] toBytes()
    {
        // A copy is returned, so callers cannot change this UID's bytes.
        return this.uidBytes.clone();
    }

    public String toHexString()
    {
        char[] result = new char[2 * this.uidBytes.length];
        int resultIndex = 0;

        for (int byteIndex = 0; byteIndex < this.uidBytes.length; ++byteIndex)
        {
            // The byte is masked before shifting because it is signed: for -91 (0xA5) this yields
            // digit 10, then 5, giving "a5".
            result[resultIndex++] = hexDigits[(this.uidBytes[byteIndex] & 0xF0) >>> 4];
            result[resultIndex++] = hexDigits[(this.uidBytes[byteIndex] & 0x0F)];
        }

        return new String(result);
    }

    @Override
    public String toString()
    {
        return this.toHexString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof UID<?>)
        {
            UID<?> other = (UID<?>) obj;
            // Any UID with the same bytes is equal, whatever its class or flavor.
            return Arrays.equals(this.uidBytes, other.toBytes());
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int result = 17;
        for (int byteIndex = 0; byteIndex < this.uidBytes.length; ++byteIndex)
        {
            // Signed byte values are added, and the hash depends on the bytes alone, as equals
            // does.
            result = result * 37 + this.uidBytes[byteIndex];
        }
        return result;
    }

    public int compareTo(UID<T> other)
    {
        byte[] otherBytes = other.toBytes();

        int length = Math.min(this.uidBytes.length, otherBytes.length);
        for (int byteIndex = 0; byteIndex < length; ++byteIndex)
        {
            // Bytes compare as signed values, so 0x80 (-128) sorts before 0x00; when one array is
            // a prefix of the other, the shorter one sorts first.
            int diff = this.uidBytes[byteIndex] - otherBytes[byteIndex];
            if (diff != 0)
            {
                return diff;
            }
        }
        return this.uidBytes.length - otherBytes.length;
    }
}
