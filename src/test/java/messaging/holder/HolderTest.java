/*
 * Exercises TaggedHolder in unrelated roles, each chosen by its constructor arguments. The roles
 * are list layout bounds, a data-transport database, PDF opening, clearing restored preferences,
 * reflective object construction, static helpers, an image reader wrapper, future callbacks, quirk
 * lookup, audio attributes and sink error delivery. Each test builds its own objects from
 * Robolectric's application context. Only quirksAreLookedUpByType writes shared static state,
 * DeviceQuirkRegistry.quirks, and it does not reset it.
 */
package messaging.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.media.AudioAttributes;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.media.AudioAttributesImpl;

import audio.AudioEventDispatcher;
import audio.CodecAudioRenderer;
import camera.CameraImage;
import com.google.android.gms.internal.measurement.F1_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import compat.QuirkSet;
import completion.FutureCompleter;
import device.CameraQuirk;
import device.DeviceQuirk;
import device.DeviceQuirkRegistry;
import inject.InstanceHolder;
import json.JsonTypeException;
import recycler.ItemLayoutParams;
import recycler.ListLayoutManager;
import transport.EventDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HolderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Its constructor always throws, giving createInstance a failure to wrap.
     */
    public static class Failing {
        public Failing() {
            throw new UnsupportedOperationException("inside");
        }
    }

    /**
     * Only the field's generic type is used, so createInstance can learn the RetentionPolicy key
     * type that an EnumMap needs.
     */
    public static EnumMap<RetentionPolicy, String> enumMapField;

    @Test
    public void listBoundsIncludePaddingInsetsAndMargins() {
        // onLayout always puts the single child at top 10 and bottom 30, whatever bounds are
        // passed.
        ViewGroup list = new ViewGroup(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                getChildAt(0).layout(0, 10, 10, 30);
            }
        };
        list.setPadding(0, 5, 0, 7);
        View child = new View(context);
        ItemLayoutParams params = new ItemLayoutParams(10, 20);
        params.topMargin = 3;
        params.bottomMargin = 4;
        params.decorInsets.set(0, 1, 0, 2);
        list.addView(child, params);
        list.layout(0, 0, 50, 100);
        TaggedHolder holder = new TaggedHolder(0, new ListLayoutManager(list));
        // Parent start is the top padding 5; parent end is the height 100 minus the bottom padding
        // 7, so 93.
        assertEquals(5, holder.getParentStart());
        assertEquals(93, holder.getParentEnd());
        assertSame(child, holder.getChildAt(0));
        // Child start is top 10 minus the top decor inset 1 and top margin 3, so 6; child end is
        // bottom 30 plus the bottom inset 2 and margin 4, so 36.
        assertEquals(10 - 1 - 3, holder.getChildStart(child));
        assertEquals(30 + 2 + 4, holder.getChildEnd(child));
    }

    @Test
    public void eventDatabaseIsNewOnEachCallAndOpens() {
        // get builds a new EventDatabase on every call rather than caching one.
        TaggedHolder holder = new TaggedHolder(0, new InstanceHolder(context));
        EventDatabase database = (EventDatabase) holder.get();
        assertNotSame(database, holder.get());
        assertEquals("com.google.android.datatransport.events", database.getDatabaseName());
        // Opening a writable database creates it at the schema version.
        assertEquals(EventDatabase.SCHEMA_VERSION, database.getWritableDatabase().getVersion());
    }

    @Test
    public void pdfOpensTheFileReadOnly() throws Exception {
        File file = new File(context.getFilesDir(), "a.pdf");
        assertTrue(file.createNewFile());
        // The stub PdfiumCore keeps the descriptor and password, which lets the test see what
        // openPdfDocument passed on.
        PdfDocument document = new TaggedHolder(0, Uri.fromFile(file)).openPdfDocument(context, new PdfiumCore(context), "secret");
        assertEquals("secret", document.password);
        assertNotNull(document.fileDescriptor);
        TaggedHolder missing = new TaggedHolder(0, Uri.fromFile(new File(context.getFilesDir(), "none.pdf")));
        // The stub renderer never throws, so this exception must come from opening the missing
        // file's descriptor.
        assertThrows(FileNotFoundException.class, () -> missing.openPdfDocument(context, new PdfiumCore(context), null));
    }

    @Test
    public void restoredAppClearsPreferencesOnce() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
        prefs.edit().putString("token", "old").commit();
        // The first construction with only a context empties that preferences file and creates the
        // no-backup marker file.
        new TaggedHolder(context);
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").exists());
        prefs.edit().putString("token", "new").commit();
        // The marker now exists, so a second construction leaves the newly stored token untouched.
        new TaggedHolder(context);
        assertEquals("new", prefs.getString("token", null));
    }

    @Test
    public void objectConstruction() throws Exception {
        // Given the field's parameterized type, tag 20 builds an empty EnumMap keyed by
        // RetentionPolicy.
        Object map = new TaggedHolder(20, HolderTest.class.getField("enumMapField").getGenericType()).createInstance();
        assertTrue(map instanceof EnumMap && ((EnumMap<?, ?>) map).isEmpty());
        // The raw EnumMap class carries no key type, so construction fails with JsonTypeException.
        assertThrows(JsonTypeException.class, () -> new TaggedHolder(20, EnumMap.class).createInstance());
        assertTrue(new TaggedHolder(0, HashSet.class.getConstructor()).createInstance() instanceof HashSet);
        // A constructor failure comes back as a RuntimeException whose cause is the original
        // exception and whose message names the constructor.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new TaggedHolder(0, Failing.class.getConstructor()).createInstance());
        assertTrue(e.getCause() instanceof UnsupportedOperationException);
        assertEquals("Failed to invoke constructor 'messaging.holder.HolderTest$Failing()' with no args", e.getMessage());
    }

    @Test
    public void helpers() {
        assertEquals("a|T|b|*", TaggedHolder.composeKey("a", "b"));
        // Results match integer division (2/3=0, 3/3=1, 7/3=2); a zero divisor gives 3 instead of
        // throwing.
        assertEquals(0, TaggedHolder.countWraps(2, 3));
        assertEquals(1, TaggedHolder.countWraps(3, 3));
        assertEquals(2, TaggedHolder.countWraps(7, 3));
        assertEquals(3, TaggedHolder.countWraps(2, 0));
        // With tag 0 and nothing else, value is a HashSet; unmodifiableSet is a read-only view
        // that also shows later additions to that set.
        TaggedHolder holder = new TaggedHolder(0);
        Set view = holder.unmodifiableSet();
        ((HashSet) holder.value).add("x");
        assertTrue(view.contains("x"));
        assertThrows(UnsupportedOperationException.class, () -> view.add("y"));
    }

    /**
     * Posts one frame to the surface, then runs the main looper so the queued image callback is
     * delivered.
     */
    private static void draw(Surface surface) {
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageReaderForwardsToTheInnerReader() {
        // A 4x3 YUV reader that holds at most 3 images.
        ImageReader reader = ImageReader.newInstance(4, 3, ImageFormat.YUV_420_888, 3);
        TaggedHolder holder = new TaggedHolder(0, new F1_2(reader));
        assertEquals(4, holder.getWidth());
        assertEquals(3, holder.getHeight());
        assertEquals(ImageFormat.YUV_420_888, holder.getImageFormat());
        assertEquals(3, holder.getMaxImages());
        assertSame(reader.getSurface(), holder.getSurface());
        // No frame has been drawn yet, so both acquire calls give null.
        assertNull(holder.acquireLatestImage());
        assertNull(holder.acquireNextImage());
        List<ImageReaderProxy> heard = new ArrayList<>();
        // Runnable::run runs the listener inline; the holder passes itself, not the inner reader,
        // to the listener.
        holder.setOnImageAvailableListener(heard::add, Runnable::run);
        draw(holder.getSurface());
        assertEquals(Collections.singletonList(holder), heard);
        // Once a frame is waiting, acquiring through the holder throws IllegalStateException with
        // this message.
        IllegalStateException e = assertThrows(IllegalStateException.class, holder::acquireLatestImage);
        assertEquals("Pending request should not be null", e.getMessage());
        draw(holder.getSurface());
        assertThrows(IllegalStateException.class, holder::acquireNextImage);
        // After clearing, a third frame brings no callback, so only the two earlier ones were
        // heard.
        holder.clearOnImageAvailableListener();
        draw(holder.getSurface());
        assertEquals(2, heard.size());
        // Closing the holder closes the wrapped ImageReader, which then refuses acquireNextImage.
        holder.close();
        assertThrows(IllegalStateException.class, reader::acquireNextImage);
    }

    @Test
    public void futureCallbacksCompleteTheFuture() throws Exception {
        FutureCompleter done = new FutureCompleter();
        // onSuccess completes the future with the value; onFailure completes it exceptionally, and
        // get rethrows that exact exception as the cause of an ExecutionException.
        new TaggedHolder(0, done).onSuccess("v");
        assertEquals("v", done.future.get());
        FutureCompleter failed = new FutureCompleter();
        Exception error = new Exception("e");
        new TaggedHolder(0, failed).onFailure(error);
        ExecutionException thrown = assertThrows(ExecutionException.class, failed.future::get);
        assertSame(error, thrown.getCause());
        boolean[] closed = {false};
        // With tag 16 and a CameraImage, success leaves the image open and only failure closes it.
        TaggedHolder image = new TaggedHolder(16, (CameraImage) () -> closed[0] = true);
        image.onSuccess(null);
        assertFalse(closed[0]);
        image.onFailure(error);
        assertTrue(closed[0]);
    }

    @Test
    public void quirksAreLookedUpByType() {
        CameraQuirk cameraQuirk = new CameraQuirk() {};
        DeviceQuirk deviceQuirk = new DeviceQuirk() {};
        // Lookup by type picks the CameraQuirk out of a mixed QuirkSet and gives null when the set
        // has none.
        assertSame(cameraQuirk, new TaggedHolder(new QuirkSet(Arrays.asList(deviceQuirk, cameraQuirk))).value);
        assertNull(new TaggedHolder(new QuirkSet(Collections.singletonList(deviceQuirk))).value);
        // Tag 11 alone reads DeviceQuirkRegistry.quirks: the value is null before a set holding a
        // DeviceQuirk is assigned, and the assignment is not undone afterwards.
        assertNull(new TaggedHolder(11).value);
        DeviceQuirkRegistry.quirks = new QuirkSet(Collections.singletonList(deviceQuirk));
        assertSame(deviceQuirk, new TaggedHolder(11).value);
    }

    @Test
    public void audioAttributesKeepTheUsageAndMapSixteen() {
        // Usage 1 is kept as it is, while usage 16 comes out as 12.
        AudioAttributesImpl attributes = new TaggedHolder(17).setUsageCode(1).buildAudioAttributes();
        assertEquals(1, ((AudioAttributes) attributes.getAudioAttributes()).getUsage());
        assertEquals(12, new TaggedHolder(17).usageCode(16).buildAudioAttributes().getUsage());
    }

    @Test
    public void sinkErrorReachesTheListenerOnlyThroughAHandler() {
        List<Exception> errors = new ArrayList<>();
        Exception error = new Exception("sink");
        // With no Handler, the dispatcher drops the error; with a main-looper Handler it is
        // posted, so nothing arrives until the looper runs.
        new TaggedHolder(0, new CodecAudioRenderer(new AudioEventDispatcher(null, errors::add))).reportSinkError(error);
        new TaggedHolder(0, new CodecAudioRenderer(new AudioEventDispatcher(new Handler(Looper.getMainLooper()), errors::add))).reportSinkError(error);
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(error), errors);
    }
}
