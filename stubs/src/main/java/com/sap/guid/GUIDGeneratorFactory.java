package com.sap.guid;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in for the application server's GUID generator factory. Version 1 GUIDs carry the time in
 * 100 ns steps since 1582-10-15, strictly increasing within this JVM, with a random clock sequence
 * and node; name-based GUIDs are version 3 (MD5) GUIDs of the text.
 */
public class GUIDGeneratorFactory {

    private static final GUIDGeneratorFactory INSTANCE = new GUIDGeneratorFactory();

    /** 100 ns intervals between 1582-10-15 and 1970-01-01. */
    private static final long GREGORIAN_OFFSET = 0x01B21DD213814000L;

    public static GUIDGeneratorFactory getInstance() {
        return INSTANCE;
    }

    public IGUIDGenerator createGUIDGenerator() {
        return new Generator();
    }

    private static final class Generator implements IGUIDGenerator {
        private static long lastTime;
        private final long clockSeqAndNode;

        Generator() {
            long random = new SecureRandom().nextLong();
            // variant 10 in the two top bits of the clock sequence, multicast bit set in the node
            clockSeqAndNode = (random & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L | 0x0000010000000000L;
        }

        public IGUID createGUID(int version) throws GUIDVersionException {
            if (version != 1) {
                throw new GUIDVersionException("Unsupported GUID version " + version);
            }
            long time = nextTime();
            long msb = ((time & 0xFFFFFFFFL) << 32) | (((time >>> 32) & 0xFFFFL) << 16) | 0x1000L | ((time >>> 48) & 0x0FFFL);
            return guid(msb, clockSeqAndNode);
        }

        public IGUID createGUID(String text) {
            UUID uuid = UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8));
            return guid(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
        }

        private static synchronized long nextTime() {
            long now = System.currentTimeMillis() * 10000 + GREGORIAN_OFFSET;
            lastTime = Math.max(now, lastTime + 1);
            return lastTime;
        }

        private static IGUID guid(long msb, long lsb) {
            final byte[] bytes = ByteBuffer.allocate(16).putLong(msb).putLong(lsb).array();
            return new IGUID() {
                public byte[] toBytes() {
                    return bytes.clone();
                }
            };
        }
    }
}
