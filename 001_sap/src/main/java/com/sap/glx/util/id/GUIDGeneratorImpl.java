package com.sap.glx.util.id;

import com.sap.glx.util.id.flavor.Flavor;

/**
 * GUID generator class
 * The getters in this class overrides those from the base class
 */
public class GUIDGeneratorImpl extends BaseUIDGeneratorImpl
{
    // Inherits from UIDGenerator: public <T extends Flavor> UID<T> generateUID(Class<T> flavor)
    public <T extends Flavor> UID<T> generateUID(Class<T> flavor)
    {
        try
        {
            long[] nilId = this.getNilId(flavor);
            // The NIL_ID must be 16 bytes; other lengths become IllegalArgumentException.
            return new GUIDImpl<T>(nilId[0], nilId[1]);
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
                // Unlike the DUID generator, every 16-byte id becomes a GUID without checking byte
                // 8.
                return new GUIDImpl<T>(uidBytes, nilId[0], nilId[1]);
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
            return new GUIDImpl<T>(UIDHelper.toBytes(nilId[0], nilId[1]), nilId[0], nilId[1]);
        }
        catch (IllegalStateException e)
        {
            // Falls back to the base version, which accepts only a 20-byte NIL_ID and otherwise
            // throws.
            return super.getNilUID(flavor);
        }
    }

    public <T extends Flavor> UID<T> createUID(String uid, Class<T> flavor)
    {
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
            return new GUIDImpl<T>(input, nilId[0], nilId[1]);
        }
        catch (IllegalStateException e)
        {
            throw new IllegalArgumentException("NIL ID length and ID length do not match", e);
        }
    }
}
