/*
 * Checks the shared utilities: visualization URLs built from hex strings or UIDs, mail address
 * validation, date and time formatting for a given locale and time zone, including from two
 * threads at once, and the Connector's store of connection objects with test overrides and
 * starting on demand.
 */
package com.sap.glx.util;

import static org.junit.jupiter.api.Assertions.*;

import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.VersionId;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    /**
     * Common prefix of every visualization URL; each case adds a single query parameter.
     */
    private static final String BASE = "/webdynpro/dispatcher/sap.com/tc~bpem~wdui~procvis/AProcessVisualization?";

    @Test
    void generatesVisualizationURLs() {
        // Spaces and hyphens are stripped, so "  12ab-34cd " becomes "12ab34cd".
        assertEquals(BASE + "processInstanceId=12ab34cd", URLGenerator.getProcessVisualizationURLforInstance("  12ab-34cd "));
        assertEquals(BASE + "flowId=ff0011", URLGenerator.getProcessisualizationURLForDefinition(" ff-00-11"));
        UID<ProcessInstanceId> instance = UIDGenerator.getInstance().generateUID(ProcessInstanceId.class);
        // The UID overload puts the UID's hex string into the URL.
        assertEquals(BASE + "processInstanceId=" + instance.toHexString(), URLGenerator.getProcessVisualizationURLforInstance(instance));
        UID<VersionId> flow = UIDGenerator.getInstance().generateUID(VersionId.class);
        assertEquals(BASE + "flowId=" + flow.toHexString(), URLGenerator.getProcessisualizationURLForDefinition(flow));
        // A blank or null ID is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> URLGenerator.getProcessVisualizationURLforInstance("   "));
        assertThrows(IllegalArgumentException.class, () -> URLGenerator.getProcessisualizationURLForDefinition((String) null));
    }

    @Test
    void validatesMailAddresses() {
        assertTrue(MailValidator.isValid("jane.doe@example.com"));
        assertFalse(MailValidator.isValid("jane.doe@@example"));
    }

    @Test
    void formatsDatesInLocaleAndTimeZone() throws InterruptedException {
        // At epoch zero Berlin is one hour ahead of UTC, so the time reads 01:00:00 in the German
        // short formats.
        Date date = new Date(0L); // 1970-01-01 00:00:00 UTC
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        assertEquals("01.01.70", DateFormatter.formatDate(date, Locale.GERMANY, berlin));
        assertEquals("01:00:00", DateFormatter.formatTime(date, Locale.GERMANY, berlin));
        assertEquals("01.01.70, 01:00:00", DateFormatter.formatDateTime(date, Locale.GERMANY, berlin));
        assertThrows(IllegalArgumentException.class, () -> DateFormatter.formatDate(null, Locale.US, berlin));
        assertThrows(IllegalArgumentException.class, () -> DateFormatter.formatTime(date, Locale.US, null));

        // A second thread formats with another locale and zone while this one checks its own
        // output; any formatter state shared across threads would show up as wrong text here.
        Thread other = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                DateFormatter.formatTime(date, Locale.US, TimeZone.getTimeZone("America/New_York"));
            }
        });
        other.start();
        for (int i = 0; i < 20000; i++) {
            assertEquals("01.01.70, 01:00:00", DateFormatter.formatDateTime(date, Locale.GERMANY, berlin), "concurrent callers");
        }
        other.join();
    }

    interface Service {
    }

    /**
     * A starter that counts its calls, handed to the Connector as a class.
     */
    public static class CountingStarter implements Connector.ConnectionStarter {
        static int started;

        @SuppressWarnings("unchecked")
        public <T> T startConnection(Class<T> clazz, Connector connector) {
            started++;
            return (T) new Service() {
            };
        }
    }

    @Test
    void storesReplacesAndStartsConnections() throws Exception {
        Connector connector = new Connector();
        Service real = new Service() {
        };
        Service test = new Service() {
        };
        connector.addConnection(Service.class, real);
        assertSame(real, connector.getConnection(Service.class));
        // The test connection hides the real one until removeTestConnections, after which the real
        // one is returned again.
        connector.addTestConnection(Service.class, test);
        assertSame(test, connector.getConnection(Service.class));
        connector.removeTestConnections();
        assertSame(real, connector.getConnection(Service.class));
        connector.removeConnection(Service.class);
        // After removeConnection no object is stored, so the lookup yields null.
        assertNull(connector.getConnection(Service.class));

        CountingStarter.started = 0;
        // With nothing stored the starter builds one; the second lookup gets the same object and
        // the counter stays at 1, so the started object is kept.
        Service started = connector.getConnection(Service.class, CountingStarter.class);
        assertNotNull(started);
        assertSame(started, connector.getConnection(Service.class, CountingStarter.class));
        assertEquals(1, CountingStarter.started);
    }
}
