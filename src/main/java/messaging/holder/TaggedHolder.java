/*
 * A holder that carries a tag (kind) and one delegate object (value), and through them plays many
 * unrelated roles: consent-source map, session bookkeeping, camera image-reader and list-layout
 * wrapper, future completer, channel method dispatcher, reflective instance factory, audio
 * attribute builder and preferences guard. Each constructor fixes kind and fills value with the
 * object that role needs. Each method casts value to the type it expects, so a method is only
 * usable on a holder built for its role; otherwise the cast throws ClassCastException. Methods
 * that serve several roles (onFailure, onSuccess, onMethodCall, createInstance, toString) switch
 * on kind to pick their behaviour.
 */
package messaging.holder;

import device.CameraQuirk;
import device.DeviceQuirk;
import device.DeviceQuirkRegistry;

import runtime.ConsentSource;
import runtime.ConsentType;
import runtime.DiagnosticLog;
import runtime.EventRecorder;
import runtime.MeasurementService;
import runtime.PersistedConfig;
import runtime.PluginChannel;
import runtime.SessionManager;

import bridge.ChannelReply;

import engine.ListenerAdapter;
import engine.MessageChannel;
import engine.Messenger;

import channels.CallChannel;
import channels.ChannelCall;
import channels.ChannelCallHandler;
import channels.ChannelResult;
import channels.JsonMessages;
import channels.JsonMethods;

import camera.CameraImage;

import audio.AudioEventDispatcher;
import audio.AudioEventTask;
import audio.CodecAudioRenderer;

import transport.EventDatabase;

import completion.FutureCompleter;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.ListLayoutManager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import com.google.android.gms.internal.measurement.F1_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import handlers.TaggedHandler;

import records.RecordSupport;

import futures.ResultCallback;
import pdf.PdfSource;
import factory.ObjectFactory;
import inject.InstanceHolder;
import inject.ValueProvider;
import checks.Checks;
import reflect.ReflectionUtil;
import json.JsonTypeException;
import logging.LogUtil;
import storage.StorageDirs;
import time.TimeSource;
import callbacks.TaggedCallHandler;
import listeners.ChannelListener;
import localization.StringResources;
import text.TextProcessor;
import compat.QuirkSet;

/**
 * One class implements every callback interface, so a single instance can be passed wherever any
 * of them is wanted, but only the interface matching its kind works on its value.
 */
public class TaggedHolder implements ChannelCallHandler, ResultCallback, ImageReaderProxy, PdfSource, ObjectFactory, ValueProvider, BoundsCallback {

    public static volatile TaggedHolder instance;


    /**
     * Role tag set once by a constructor; switch statements in the dispatching methods compare
     * against it, so a new role needs a new case in each of them.
     */
    public final int kind;
    /**
     * Delegate for the current role; its runtime type depends on kind, and most methods cast it
     * without checking.
     */
    public Object value;

    /**
     * Joins the two parts with fixed separators, for example ("a", "b") gives "a|T|b|*".
     */
    public static String composeKey(String str, String str2) {
        return str + "|T|" + str2 + "|*";
    }

    // Counts how often a run of count cells wraps at limit columns.
    public static int countWraps(int count, int limit) {
        // Trace for count 5, limit 2: column goes 1, 2 (wrap, reset to 0), 1, 2 (wrap, reset), 1,
        // giving 2 wraps; the final check adds none because column 1 plus 1 is not above 2.
        int column = 0;
        int wraps = 0;
        for (int index = 0; index < count; index++) {
            column++;
            if (column == limit) {
                wraps++;
                column = 0;
            } else if (column > limit) {
                wraps++;
                column = 1;
            }
        }
        // For limit 1 or more, column always ends between 0 and limit minus 1, so this extra wrap
        // is added only when limit is 0 or negative.
        return (column + 1 > limit ? wraps + 1 : wraps);
    }

    @Override
    public void onFailure(Throwable th) {
        try {
            // Kind 16 owns a camera image, which is closed on failure; every other kind holds a
            // future completer that receives the failure.
            switch (this.kind) {
                case 16:
                    ((CameraImage) this.value).close();
                    return;
                default:
                    ((FutureCompleter) this.value).setException(th);
                    return;
            }
        } catch (Throwable thrown) {
            // Errors thrown by close or setException propagate unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs on the worker thread of an initialized manager; the flag argument is not read.
     */
    public void onSessionStarted(long timestamp, boolean flag) {
        SessionManager manager = (SessionManager) this.value;
        manager.checkOnWorkerThread();
        manager.checkInitialized();
        MeasurementService service = (MeasurementService) manager.service;
        PersistedConfig config = service.config;
        MeasurementService.checkConfig(config);
        // Expiry is checked before lastActivityTime is overwritten below, so the check sees the
        // previous activity time.
        boolean expired = config.isSessionExpired(timestamp);
        PersistedConfig current = service.config;
        if (expired) {
            MeasurementService.checkConfig(current);
            current.sessionTimedOut.set(true);
            // An expired session marks the config as timed out and resets the event tracker's data
            // before the new activity time is stored.
            service.getEventTracker().resetData();
        }
        MeasurementService.checkConfig(current);
        current.lastActivityTime.set(timestamp);
        // Reads the stored flag, so a session starts both when it expired just now and when an
        // earlier call left it timed out.
        if (current.sessionTimedOut.get()) {
            startSession(timestamp);
        }
    }

    public void startSession(long timestamp) {
        SessionManager manager = (SessionManager) this.value;
        manager.checkOnWorkerThread();
        MeasurementService service = (MeasurementService) manager.service;
        // A disabled service records nothing, not even the activity time.
        if (service.isEnabled()) {
            PersistedConfig config = service.config;
            MeasurementService.checkConfig(config);
            config.lastActivityTime.set(timestamp);
            service.clock.getClass();
            // Elapsed realtime is only logged; the session itself is keyed by the timestamp
            // argument.
            long elapsed = SystemClock.elapsedRealtime();
            DiagnosticLog log = service.log;
            MeasurementService.checkLog(log);
            log.debug.logValue(Long.valueOf(elapsed), "Session started, time");
            // Integer division turns milliseconds into whole seconds, for example 12345678 becomes
            // 12345.
            Long sessionId = Long.valueOf(timestamp / 1000);
            EventRecorder recorder = service.recorder;
            MeasurementService.checkRecorder(recorder);
            recorder.setUserProperty(timestamp, sessionId, "auto", "_sid");
            MeasurementService.checkConfig(config);
            // The id is stored and the timed-out flag cleared, so later onSessionStarted calls do
            // not restart the session until it expires again.
            config.sessionId.set(sessionId.longValue());
            config.sessionTimedOut.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId.longValue());
            MeasurementService.checkRecorder(recorder);
            recorder.logEvent(timestamp, bundle, "auto", "_s");
            String referrer = config.referrer.get();
            // The referrer event is logged only when a non-empty referrer is stored.
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                MeasurementService.checkRecorder(recorder);
                recorder.logEvent(timestamp, bundle2, "auto", "_ssr");
            }
        }
    }

    public void setPriorityFromCode(ConsentType type, int code) {
        // Maps numeric codes to sources: -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
        // INITIALIZATION; any other code, such as 10, leaves UNSET.
        ConsentSource source = ConsentSource.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        source = ConsentSource.INITIALIZATION;
                    }
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) this.value).put(type, source);
    }

    /**
     * Overwrites any earlier source for the same type in the kind-1 map.
     */
    public void putPriority(ConsentType type, ConsentSource source) {
        ((EnumMap) this.value).put(type, source);
    }

    @Override
    public int getParentEnd() {
        // The lower edge of the usable area is the layout height minus bottom padding, for example
        // 800 minus 16 gives 784.
        ListLayoutManager manager = (ListLayoutManager) this.value;
        return manager.height - manager.getPaddingBottom();
    }

    @Override
    public CameraImage acquireLatestImage() {
        // Returns null when the wrapped reader has no latest image.
        if (((F1_2) this.value).acquireLatestImage() != null) {
            Checks.checkState("Pending request should not be null", false);
            throw null;
        }
        return null;
    }

    @Override
    public int getImageFormat() {
        return ((F1_2) this.value).getImageFormat();
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 16 ignores the Void result; other kinds pass it to the completer.
        switch (this.kind) {
            case 16:
                Void ignored = (Void) obj;
                return;
            default:
                FutureCompleter completer = (FutureCompleter) this.value;
                try {
                    // If completing the future throws, that throwable is sent to setException so
                    // the future does not stay pending.
                    completer.set(obj);
                } catch (Throwable th) {
                    completer.setException(th);
                }
                return;
        }
    }

    @Override
    public void close() {
        ((F1_2) this.value).close();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((F1_2) this.value).clearOnImageAvailableListener();
    }

    @Override
    public int getChildStart(View view) {
        ((ListLayoutManager) this.value).getClass();
        // The child's visible top minus its top decoration inset and top margin, for example 100
        // minus 4 minus 8 gives 88.
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - ((ItemLayoutParams) view.getLayoutParams()).topMargin;
    }

    @Override
    public int getMaxImages() {
        return ((F1_2) this.value).getMaxImages();
    }

    @Override
    public CameraImage acquireNextImage() {
        // Returns null when the wrapped reader has no next image.
        Object image = ((F1_2) this.value).acquireNextImage();
        if (image == null) {
            return null;
        }
        Checks.checkState("Pending request should not be null", false);
        throw null;
    }

    @Override
    public Object get() {
        Context context = (Context) ((InstanceHolder) this.value).instance;
        // A new database is built on every call, from the Context stored in the InstanceHolder,
        // with the class's schema version and a fixed database name.
        return new EventDatabase(EventDatabase.SCHEMA_VERSION, context, "com.google.android.datatransport.events");
    }

    @Override
    public int getHeight() {
        return ((F1_2) this.value).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((F1_2) this.value).getSurface();
    }

    @Override
    public int getWidth() {
        return ((F1_2) this.value).getWidth();
    }

    @Override
    public View getChildAt(int i) {
        return ((ListLayoutManager) this.value).getChildAt(i);
    }

    @Override
    public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
        // The caller's listener is wrapped with this holder and tag 8 before it is registered on
        // the wrapped reader with the same executor.
        ListenerAdapter adapter = new ListenerAdapter(this, 8, listener);
        ((F1_2) this.value).setOnImageAvailableListener(adapter, executor);
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) this.value).getPaddingTop();
    }

    @Override
    public int getChildEnd(View view) {
        ((ListLayoutManager) this.value).getClass();
        // Mirrors getChildStart: bottom plus bottom decoration inset plus bottom margin.
        return ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    @Override
    public PdfDocument openPdfDocument(Context context, PdfiumCore pdfiumCore, String password) throws FileNotFoundException {
        // Opens the held Uri read-only through the content resolver; a missing file surfaces as
        // FileNotFoundException before the document library is called.
        return pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor((Uri) this.value, "r"), password);
    }

    public AudioAttributesImpl buildAudioAttributes() {
        AudioAttributesImplApi21 impl = new AudioAttributesImplApi21();
        // Builds the platform attributes from the builder held by kind 17, so earlier setUsageCode
        // calls take effect here.
        impl.mAudioAttributes = ((AudioAttributes.Builder) this.value).build();
        return impl;
    }

    @Override
    public void onMethodCall(ChannelCall call, ChannelResult result) {
        switch (this.kind) {
            // Kind 5 only dereferences its listener and returns without replying.
            case 5: {
                ((ChannelListener) this.value).getClass();
                return;
            }
            case 6: {
                PluginChannel channel = (PluginChannel) this.value;
                // With no handler attached the call gets no reply at all, not even notImplemented.
                if (channel.handler != null) {
                    String method = call.method;
                    // Throws NullPointerException for a null method name before any comparison.
                    method.getClass();
                    if (!method.equals("Localization.getStringResource")) {
                        result.notImplemented();
                    } else {
                        JSONObject arguments = (JSONObject) call.arguments;
                        try {
                            String key = arguments.getString("key");
                            // Locale is optional and passed as null when the arguments lack it; a
                            // missing key raises JSONException, answered with an error reply.
                            String locale = arguments.has("locale") ? arguments.getString("locale") : null;
                            String text = ((StringResources) channel.handler).getString(key, locale);
                            result.success(text);
                        } catch (JSONException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
            default: {
                PluginChannel channel = (PluginChannel) this.value;
                if (channel.handler != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    method.getClass();
                    // Text calls support two methods; any other name is answered with
                    // notImplemented.
                    if (!method.equals("ProcessText.processTextAction")) {
                        if (!method.equals("ProcessText.queryTextActions")) {
                            result.notImplemented();
                        } else {
                            try {
                                HashMap actions = ((TextProcessor) channel.handler).queryTextActions();
                                result.success(actions);
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                        }
                    } else {
                        try {
                            // Arguments must be a list of action id, text and read-only flag, in
                            // that order.
                            ArrayList list = (ArrayList) arguments;
                            String actionId = (String) list.get(0);
                            String text = (String) list.get(1);
                            boolean readOnly = (Boolean) list.get(2);
                            ((TextProcessor) channel.handler).processTextAction(actionId, text, readOnly, (ChannelReply) result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Synchronized on this holder, matching the read in the Context constructor; commit writes
     * synchronously.
     */
    public synchronized void clearPreferences() {
        ((SharedPreferences) this.value).edit().clear().commit();
    }

    public boolean isStorageMissing() {
        MeasurementService service = (MeasurementService) this.value;
        // True only when tagOverride is empty and the log tag is loggable at DEBUG level.
        if (TextUtils.isEmpty(service.tagOverride)) {
            DiagnosticLog log = service.log;
            MeasurementService.checkLog(log);
            if (Log.isLoggable(log.getLogTag(), Log.DEBUG)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object createInstance() {
        // Kind 20 builds an EnumMap from a generic type; other kinds call a held no-argument
        // constructor.
        switch (this.kind) {
            case 20:
                Type type = (Type) this.value;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonTypeException("Invalid EnumMap type: " + type.toString());
                }
                // For a type like EnumMap<Color, String> the first argument is Color.class and
                // yields new EnumMap(Color.class); a raw type, wildcard or type variable ends in
                // JsonTypeException.
                Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (typeArgument instanceof Class) {
                    return new EnumMap((Class) typeArgument);
                }
                throw new JsonTypeException("Invalid EnumMap type: " + type.toString());
            default:
                Constructor constructor = (Constructor) this.value;
                try {
                    return constructor.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args", e);
                } catch (IllegalAccessException e) {
                    RecordSupport support = ReflectionUtil.records;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception is unwrapped so the cause reported is the
                    // one it threw.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.constructorToString(constructor) + "' with no args", e.getCause());
                }
        }
    }

    public ByteBuffer getPlaneBuffer() {
        return ((Image.Plane) this.value).getBuffer();
    }

    public int getPixelStride() {
        return ((Image.Plane) this.value).getPixelStride();
    }

    public Set unmodifiableSet() {
        Set unmodifiableRequestsSet;
        // Creating the view under the set's lock; the returned view is live and reflects later
        // additions and removals.
        synchronized (((HashSet) this.value)) {
            unmodifiableRequestsSet = Collections.unmodifiableSet((HashSet) this.value);
        }
        return unmodifiableRequestsSet;
    }

    public int getRowStride() {
        return ((Image.Plane) this.value).getRowStride();
    }

    @Override
    public String toString() {
        // Kind 1 serializes the consent map; other kinds use Object's default text.
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("1");
                // Writes "1" and then one code per consent type in enum order, treating absent
                // entries as UNSET, so the length is fixed by the number of types.
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.value).get(type);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(ConsentSource.toCode(source));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public void reportSinkError(Exception exc) {
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        AudioEventDispatcher dispatcher = ((CodecAudioRenderer) this.value).eventDispatcher;
        Handler handler = dispatcher.handler;
        // Without a handler on the dispatcher the error is only logged.
        if (handler != null) {
            // The task tag 4 selects which audio event the dispatcher reports for this exception.
            handler.post(new AudioEventTask(dispatcher, exc, 4));
        }
    }

    public TaggedHolder setUsageCode(int usage) {
        ((AudioAttributes.Builder) this.value).setUsage(usage == AudioAttributes.USAGE_ASSISTANT ? AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE : usage);
        return this;
    }

    public TaggedHolder usageCode(int usage) {
        // Alias of setUsageCode that also returns this holder for chaining.
        return setUsageCode(usage);
    }

    public TaggedHolder(Messenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                // Kind 9 registers its handler on the scribe channel but keeps no reference to the
                // channel, so value stays null.
                TaggedHandler handler = new TaggedHandler(7, this);
                CallChannel scribeChannel = new CallChannel(messenger, "flutter/scribe", JsonMethods.INSTANCE, null);
                scribeChannel.setHandler(handler);
                break;
            case 10:
                // Kind 10 stores a message channel for system messages without setting a handler.
                this.value = new MessageChannel(messenger, "flutter/system", JsonMessages.INSTANCE, null);
                break;
            default:
                // Every other kind stores the navigation method channel and answers its calls with
                // a call handler tagged 22.
                TaggedCallHandler callHandler = new TaggedCallHandler(22);
                CallChannel navigationChannel = new CallChannel(messenger, "flutter/navigation", JsonMethods.INSTANCE, null);
                this.value = navigationChannel;
                navigationChannel.setHandler(callHandler);
                break;
        }
    }

    public void checkForegroundState() {
        SessionManager manager = (SessionManager) this.value;
        manager.checkOnWorkerThread();
        MeasurementService service = (MeasurementService) manager.service;
        PersistedConfig config = service.config;
        MeasurementService.checkConfig(config);
        TimeSource clock = service.clock;
        clock.getClass();
        // The timeout is checked against the current wall-clock time.
        if (config.isSessionExpired(System.currentTimeMillis())) {
            PersistedConfig current = service.config;
            MeasurementService.checkConfig(current);
            // The timed-out flag is set whether or not the process is in the foreground, so a
            // later onSessionStarted can start the session.
            current.sessionTimedOut.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            // Fills the info object with this process's importance.
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // A new session starts only while in the foreground.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                DiagnosticLog log = service.log;
                MeasurementService.checkLog(log);
                log.debug.log("Detected application was in foreground");
                clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Picks the initial delegate for kinds that need no outside object; kind 19 leaves value
        // null and any unlisted kind gets an empty HashSet, as unmodifiableSet expects.
        switch (kind) {
            case 1:
                this.value = new EnumMap(ConsentType.class);
                return;
            case 11:
                // Looks the quirk up once at construction time in the registry.
                this.value = DeviceQuirkRegistry.quirks.get(DeviceQuirk.class);
                return;
            case 17:
                this.value = new AudioAttributes.Builder();
                return;
            case 19:
                return;
            case 27:
                this.value = new SparseArray();
                return;
            case 28:
                this.value = new SparseIntArray();
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    public TaggedHolder(EnumMap enumMap) {
        this.kind = 1;
        // Copies the entries into a new map, so later changes to the argument do not reach this
        // holder.
        EnumMap enumMap2 = new EnumMap(ConsentType.class);
        this.value = enumMap2;
        enumMap2.putAll(enumMap);
    }

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedHolder(QuirkSet quirkSet) {
        this.kind = 12;
        // Keeps only the camera quirk found in the given set.
        this.value = quirkSet.get(CameraQuirk.class);
    }

    public TaggedHolder(UUID uuid, int i, byte[] bArr) {
        this.kind = 13;
        // Only the UUID is kept; the int and byte array arguments are not stored.
        this.value = uuid;
    }

    public TaggedHolder(Context context) {
        this.kind = 14;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        this.value = sharedPreferences;
        // A marker file in the no-backup directory records that this install has run; a backup
        // restore brings back preferences but not this file.
        File noBackupDir = StorageDirs.getNoBackupDir(context);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // Existing marker means a normal start, so the preferences are left alone.
        if (file.exists()) {
            return;
        }
        try {
            // Only the call that actually creates the marker checks the preferences; if another
            // call created it first, createNewFile returns false and nothing is cleared.
            if (file.createNewFile()) {
                boolean empty;
                synchronized (this) {
                    empty = sharedPreferences.getAll().isEmpty();
                }
                // Non-empty preferences without the marker are treated as restored state and
                // wiped.
                if (!empty) {
                    Log.i("FirebaseMessaging", "App restored, clearing state");
                    clearPreferences();
                }
            }
        } catch (IOException e) {
            // Failure to create the marker is logged only at debug level and leaves the
            // preferences as they are.
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes this cast unchecked, so any throwable, checked or not, leaves
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
