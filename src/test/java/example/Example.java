/*
 * Drives three flows with the real codecs and prints results instead of asserting: a navigation
 * call through a Messenger that only records handlers, the release of one registered instance, and
 * a session start against fresh preferences. It ends by setting consent priorities and printing
 * the result.
 */
package example;

import android.content.Context;

import app.channel.MessageHandler;
import app.pigeon.CacheReleaseHandler;
import app.pigeon.Destroyable;
import app.pigeon.InstanceManager;
import channels.ChannelCall;
import channels.JsonMessages;
import channels.JsonMethods;
import engine.Messenger;
import messaging.holder.TaggedHolder;
import runtime.ConsentType;
import runtime.DiagnosticLog;
import runtime.EventRecorder;
import runtime.MeasurementService;
import runtime.PersistedConfig;
import runtime.SessionManager;
import time.TimeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the host app's part under Robolectric: `mvn -B test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // The engine: keeps each channel's handler by name.
        Map<String, MessageHandler> handlers = new HashMap<>();
        // setMessageHandler(name, handler) has the shape of Map.put(key, value), so the map itself
        // serves as the handler registry.
        Messenger messenger = handlers::put;
        new TaggedHolder(messenger, 11);
        // The call is encoded exactly as JsonMethods frames calls, and the reply ByteBuffer is
        // decoded back for printing; get returns null unless the TaggedHolder above registered
        // this channel.
        handlers.get("flutter/navigation").onMessage(JsonMethods.INSTANCE.encodeMethodCall(new ChannelCall("pushRoute", "/home")),
                reply -> System.out.println("Navigation reply: " + JsonMessages.INSTANCE.decodeMessage((ByteBuffer) reply)));

        // Same four-table registration as PigeonTest.holding, under identifier 1.
        InstanceManager manager = new InstanceManager();
        Destroyable instance = () -> System.out.println("Instance 1 destroyed");
        WeakReference<Object> ref = new WeakReference<>(instance);
        manager.identifiers.put(instance, 1L);
        manager.weakInstances.put(1L, ref);
        manager.strongInstances.put(1L, instance);
        manager.finalizers.put(ref, 1L);
        new CacheReleaseHandler(manager, 0).onMessage(Collections.singletonList(1L), reply -> System.out.println("Release reply: " + reply));

        // No activity is stored yet, so the session has timed out.
        Context context = RuntimeEnvironment.getApplication();
        EventRecorder recorder = new EventRecorder();
        // last_activity_time reads 0 here, so the gap to System.currentTimeMillis() is far above
        // 1,800,000.
        PersistedConfig config = new PersistedConfig(context.getSharedPreferences("measurement", 0));
        // Constructed on the test thread, which therefore becomes the manager's worker thread.
        SessionManager sessionManager = new SessionManager(new MeasurementService(config, new TimeSource(), new DiagnosticLog("Measurement"), recorder, "", true));
        // Without this, checkInitialized throws for this manager.
        sessionManager.initialize();
        new TaggedHolder(0, sessionManager).onSessionStarted(System.currentTimeMillis(), true);
        // Entry.toString renders each record as name=value (origin, timestamp).
        System.out.println("User properties: " + recorder.userProperties);
        System.out.println("Events: " + recorder.events);

        TaggedHolder consent = new TaggedHolder(1);
        consent.setPriorityFromCode(ConsentType.AD_STORAGE, -30);
        consent.setPriorityFromCode(ConsentType.ANALYTICS_STORAGE, 0);
        System.out.println("Consent: " + consent);
    }
}
