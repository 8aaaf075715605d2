package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

/**
 * DUID Generator class.
 * The helper functions can be found in the BaseUIDGeneratorImpl class from which this class extends.
 */
public class DUIDGeneratorImpl extends BaseUIDGeneratorImpl
{
    // Inherits from UIDGenerator: public <T extends Flavor> UID<T> generateUID(Class<T> flavor)
    public <T extends Flavor> UID<T> generateUID(Class<T> flavor)
    {
        try
        {
            long[] nilId = this.getNilId(flavor);
            // Any IllegalStateException here comes from a NIL_ID that is not 16 bytes long.
            return new DUIDImpl<T>(nilId[0], nilId[1]);
        }
        catch (IllegalStateException e)
        {
            throw new IllegalArgumentException("UIDs with a (NIL ID) length <> 16 bytes cannot be generated", e);
        }
    }

    public <T extends Flavor> UID<T> createUID(byte[] uidBytes, Class<T> flavor)
    {
        // A 20-byte array is always treated as a MOFID, whatever the flavor.
        if (uidBytes.length == 20)
        {
            return new MOFIDImpl<T> (uidBytes);
        }
        else
        {
            try
            {
                long[] nilId = this.getNilId(flavor);
                // The top bit of byte 8 decides the type: set means GUID, clear means DUID,
                // matching DUIDImpl clearing bit 63 of the low value. A shorter array is rejected
                // by the DUID constructor.
                if (uidBytes.length > 8 && (uidBytes[8] & 0x80) == 0x80)
                {
                    return new GUIDImpl<T>(uidBytes, nilId[0], nilId[1]);
                }
                else
                {
                    return new DUIDImpl<T>(uidBytes, nilId[0], nilId[1]);
                }
            }
            catch (IllegalStateException e)
            {
                throw new IllegalArgumentException("NIL ID length and ID length do not match", e);
            }
        }
    }

    public <T extends Flavor> UID<T> getNilUID(Class<T> flavor)
    {
        // falls back to the base implementation if the NIL ID is not 16 bytes long

        try
        {
            long[] nilId = this.getNilId(flavor);
            return new DUIDImpl<T>(UIDHelper.toBytes(nilId[0], nilId[1]), nilId[0], nilId[1]);
        }
        catch (IllegalStateException e)
        {
            // The base version accepts only a 20-byte NIL_ID and otherwise throws
            // IllegalArgumentException.
            return super.getNilUID(flavor);
        }
    }

    public <T extends Flavor> UID<T> createUID(String uid, Class<T> flavor)
    {
        // Odd-length or non-hex input throws IllegalArgumentException from parseHexString.
        return this.createUID(this.parseHexString(uid), flavor);
    }
    
    /**
     * @param input the name
     * @return a GUID for the given input 
     */
    public <T extends Flavor> UID<T> hashUID(String input, Class<T> flavor)
    {
        try
        {
            long[] nilId = this.getNilId(flavor);
            // Hashed ids are built as GUIDs even by this DUID generator.
            return new GUIDImpl<T>(input, nilId[0], nilId[1]);
        }
        catch (IllegalStateException e)
        {
            throw new IllegalArgumentException("NIL ID length and ID length do not match", e);
        }
    }
}
