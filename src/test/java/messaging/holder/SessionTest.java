/*
 * Covers TaggedHolder's consent-source bookkeeping and the session lifecycle it drives. Each test
 * instance shares a PersistedConfig over the "measurement" preferences and one EventRecorder.
 * holder builds a MeasurementService with an empty tag override, initializes a SessionManager on
 * it and wraps the manager. A session counts as expired when lastActivityTime lies more than
 * SESSION_TIMEOUT_MS before the start time. A new session shows up as the _sid user property plus
 * events in recorder.
 */
package messaging.holder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.EnumMap;

import runtime.ConsentSource;
import runtime.ConsentType;
import runtime.DiagnosticLog;
import runtime.EventRecorder;
import runtime.MeasurementService;
import runtime.PersistedConfig;
import runtime.SessionManager;
import time.TimeSource;

import static org.junit.Assert.*;
import static runtime.ConsentSource.*;
import static runtime.ConsentType.*;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Fixed clock value in milliseconds; T / 1000 = 12345678 is the expected session id.
     */
    private static final long T = 12_345_678_000L;
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("measurement", 0);
    private final PersistedConfig config = new PersistedConfig(prefs);
    private final EventRecorder recorder = new EventRecorder();

    private MeasurementService service(PersistedConfig config, String tagOverride, boolean enabled) {
        return new MeasurementService(config, new TimeSource(), new DiagnosticLog("Measurement"), recorder, tagOverride, enabled);
    }

    private TaggedHolder holder(PersistedConfig config, boolean enabled) {
        SessionManager manager = new SessionManager(service(config, "", enabled));
        manager.initialize();
        return new TaggedHolder(0, manager);
    }

    @Test
    public void consentStringListsEachTypeAndCopiesTheGivenMap() {
        // Tag 1 gives an empty EnumMap from ConsentType to ConsentSource; toString writes "1" and
        // then one letter per type in enum order, with "-" for unset.
        TaggedHolder holder = new TaggedHolder(1);
        holder.setPriorityFromCode(AD_STORAGE, -30);
        holder.setPriorityFromCode(ANALYTICS_STORAGE, 0);
        // TCF, API, UNSET, UNSET.
        assertEquals("1ta--", holder.toString());
        EnumMap<ConsentType, ConsentSource> map = new EnumMap<>(ConsentType.class);
        map.put(AD_USER_DATA, MANIFEST);
        // The map is copied, so AD_STORAGE added afterwards is missing; only the third letter, m
        // for MANIFEST, shows up.
        TaggedHolder copy = new TaggedHolder(map);
        map.put(AD_STORAGE, TCF);
        assertEquals("1--m-", copy.toString());
    }

    @Test
    public void consentCodesMapToSources() {
        // -30, -20 and -10 map to TCF, API and MANIFEST; 0 is also API, 30 is INITIALIZATION, and
        // an unlisted code such as 5 falls back to UNSET.
        int[] codes = {-30, -20, -10, 0, 30, 5};
        ConsentSource[] expected = {TCF, API, MANIFEST, API, INITIALIZATION, UNSET};
        TaggedHolder holder = new TaggedHolder(1);
        for (int i = 0; i < codes.length; i++) {
            holder.setPriorityFromCode(AD_PERSONALIZATION, codes[i]);
            assertEquals(expected[i], ((EnumMap<?, ?>) holder.value).get(AD_PERSONALIZATION));
        }
    }

    @Test
    public void expiredSessionStartsANewOne() {
        // One millisecond past the timeout counts as expired.
        config.lastActivityTime.set(T - PersistedConfig.SESSION_TIMEOUT_MS - 1);
        prefs.edit().putString("referrer", "ref").commit();
        // The expected event list below leaves out this earlier event.
        recorder.logEvent(0, new Bundle(), "app", "old");
        holder(config, true).onSessionStarted(T, true);
        // The new id is T/1000, set as _sid with origin auto and timestamp T; _s carries that id,
        // and _ssr carries the stored referrer as _ffr.
        assertEquals("[_sid=12345678 (auto, 12345678000)]", recorder.userProperties.toString());
        assertEquals("[_s=Bundle[{_sid=12345678}] (auto, 12345678000), _ssr=Bundle[{_ffr=ref}] (auto, 12345678000)]", recorder.events.toString());
        // Starting clears the timed-out flag, moves last activity to T and stores the id.
        assertFalse(config.sessionTimedOut.get());
        assertEquals(T, config.lastActivityTime.get());
        assertEquals(T / 1000, config.sessionId.get());
    }

    @Test
    public void sessionWithinTimeoutOnlyUpdatesActivityTime() {
        // Exactly SESSION_TIMEOUT_MS ago is not yet expired: only lastActivityTime moves, and the
        // session id stays 0.
        config.lastActivityTime.set(T - PersistedConfig.SESSION_TIMEOUT_MS);
        holder(config, true).onSessionStarted(T, true);
        assertTrue(recorder.events.isEmpty());
        assertEquals(T, config.lastActivityTime.get());
        assertEquals(0, config.sessionId.get());
    }

    @Test
    public void disabledServiceMarksTimeoutButStartsNothing() {
        recorder.logEvent(0, new Bundle(), "app", "old");
        // With the service disabled, the session is marked timed out but nothing is logged, and
        // the earlier event is gone too.
        holder(config, false).onSessionStarted(T, true);
        assertTrue(config.sessionTimedOut.get());
        assertTrue(recorder.events.isEmpty());
        assertTrue(recorder.userProperties.isEmpty());
    }

    @Test
    public void foregroundCheckStartsAnExpiredSession() {
        // checkForegroundState takes no time argument, so the real clock is used; the extra second
        // keeps the session expired despite test delay.
        config.lastActivityTime.set(System.currentTimeMillis() - PersistedConfig.SESSION_TIMEOUT_MS - 1000);
        holder(config, true).checkForegroundState();
        assertFalse(config.sessionTimedOut.get());
        assertEquals("_s", recorder.events.get(0).name);
        assertTrue(ShadowLog.getLogsForTag("Measurement").stream().anyMatch(l -> l.msg.equals("Detected application was in foreground")));
    }

    @Test
    public void storageMissingOnlyWithoutOverrideAndWithDebugLogging() {
        // isStorageMissing is true only with an empty override while the Measurement tag logs at
        // DEBUG.
        ShadowLog.setLoggable("Measurement", Log.DEBUG);
        assertTrue(new TaggedHolder(0, service(config, "", true)).isStorageMissing());
        assertFalse(new TaggedHolder(0, service(config, "tag", true)).isStorageMissing());
        ShadowLog.setLoggable("Measurement", Log.INFO);
        assertFalse(new TaggedHolder(0, service(config, "", true)).isStorageMissing());
    }

    @Test
    public void checksRefuseOtherThreadUninitializedManagerAndMissingConfig() throws InterruptedException {
        TaggedHolder holder = holder(config, true);
        Throwable[] thrown = new Throwable[1];
        // Calling startSession from a thread other than the test thread should throw
        // IllegalStateException; the throwable is handed back through the array because an
        // assertion failing on that thread would not fail the test.
        Thread other = new Thread(() -> {
            try {
                holder.startSession(T);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        other.start();
        other.join();
        assertTrue(thrown[0] instanceof IllegalStateException);
        // A manager that was never initialized refuses onSessionStarted.
        TaggedHolder uninitialized = new TaggedHolder(0, new SessionManager(service(config, "", true)));
        assertThrows(IllegalStateException.class, () -> uninitialized.onSessionStarted(T, true));
        // A null PersistedConfig makes startSession throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> holder(null, true).startSession(T));
    }
}
