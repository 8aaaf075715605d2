/*
 * Checks UID handling: generation, hex and byte round trips, the bits that set a DUID apart from a
 * GUID, nil UIDs, repeatable hashing, the order of DUIDs made one after another, and IDConverter's
 * bpm URIs with their rejected forms.
 */
package com.sap.glx.util.id;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.glx.util.id.flavor.GUIDFlavor;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.TaskModelId;

import java.net.URI;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UIDTest {

    /**
     * The generator singleton shared by all tests.
     */
    private final UIDGenerator generator = UIDGenerator.getInstance();

    @Test
    void generatesParsesAndHashesUIDs() {
        UID<ProcessInstanceId> uid = generator.generateUID(ProcessInstanceId.class);
        assertFalse(uid.isNil());
        // 16 bytes give 32 hex characters.
        assertEquals(32, uid.toHexString().length());
        assertEquals(0, uid.toBytes()[8] & 0x80, "a DUID clears the top bit of byte 8");

        UID<ProcessInstanceId> fromHex = generator.createUID(uid.toHexString(), ProcessInstanceId.class);
        UID<ProcessInstanceId> fromBytes = generator.createUID(uid.toBytes(), ProcessInstanceId.class);
        assertEquals(uid, fromHex);
        assertEquals(uid.toHexString(), fromBytes.toHexString());
        assertArrayEquals(uid.toBytes(), fromHex.toBytes());

        UID<GUIDFlavor> guid = generator.generateUID(GUIDFlavor.class);
        // The top two bits of byte 8 are 10, hence 0x80, and the high nibble of byte 6 is 1.
        assertEquals(0x80, guid.toBytes()[8] & 0xC0, "a GUID keeps the RFC 4122 variant");
        assertEquals(0x10, guid.toBytes()[6] & 0xF0, "a GUID is time-based (version 1)");
        assertEquals(guid, generator.createUID(guid.toHexString(), GUIDFlavor.class));

        UID<ProcessInstanceId> nil = generator.getNilUID(ProcessInstanceId.class);
        assertTrue(nil.isNil());
        assertArrayEquals(new byte[16], nil.toBytes());

        // The same text always hashes to an equal UID, and a different text gives a different one.
        assertEquals(generator.hashUID("order 4711", GUIDFlavor.class), generator.hashUID("order 4711", GUIDFlavor.class));
        assertNotEquals(generator.hashUID("order 4711", GUIDFlavor.class), generator.hashUID("order 4712", GUIDFlavor.class));

        // "abc" has an odd length and "zz" has no hex digits; both are rejected.
        assertThrows(IllegalArgumentException.class, () -> generator.createUID("abc", ProcessInstanceId.class));
        assertThrows(IllegalArgumentException.class, () -> generator.createUID("zz", ProcessInstanceId.class));
    }

    @Test
    void successiveDUIDsCompareInCreationOrder() {
        UID<ProcessInstanceId> previous = generator.generateUID(ProcessInstanceId.class);
        for (int i = 0; i < 100; i++) {
            UID<ProcessInstanceId> next = generator.generateUID(ProcessInstanceId.class);
            // Across 100 generations each new DUID compares greater than the one before.
            assertTrue(previous.compareTo(next) < 0, previous + " before " + next);
            previous = next;
        }
    }

    @Test
    void convertsUIDsToBpmURIsAndBack() {
        UID<ProcessInstanceId> uid = generator.generateUID(ProcessInstanceId.class);
        URI uri = IDConverter.PROCESS_INSTANCE_ID.convert(uid);
        // The URI is the bpm scheme, a host, a path for the ID kind, then the hex form.
        assertEquals("bpm://bpm.sap.com/process-instance/" + uid.toHexString(), uri.toString());
        assertEquals(uid, IDConverter.PROCESS_INSTANCE_ID.convert(uri));

        // A 20-byte ID, longer than a 16-byte UID, survives a round trip through a task model URI.
        byte[] mofBytes = new byte[20];
        Arrays.fill(mofBytes, (byte) 7);
        UID<TaskModelId> mofId = generator.createUID(mofBytes, TaskModelId.class);
        assertArrayEquals(mofBytes, IDConverter.TASK_MODEL_ID.convert(IDConverter.TASK_MODEL_ID.convert(mofId)).toBytes());

        // A URI of another ID kind, another scheme or a non-hex ending is rejected.
        assertThrows(IllegalArgumentException.class, () -> IDConverter.TASK_INSTANCE_ID.convert(uri));
        assertThrows(IllegalArgumentException.class,
                () -> IDConverter.PROCESS_INSTANCE_ID.convert(URI.create("http://bpm.sap.com/process-instance/" + uid.toHexString())));
        assertThrows(IllegalArgumentException.class,
                () -> IDConverter.PROCESS_INSTANCE_ID.convert(URI.create("bpm://bpm.sap.com/process-instance/xyz")));
    }
}
