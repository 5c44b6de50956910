/*
 * Exercises CacheReleaseHandler and the kind-selected PigeonCallbacks under Robolectric. Each
 * release test starts from holding(), which registers one Destroyable as 7 in all four
 * InstanceManager tables, and collects every reply in replies. The kind passed to a constructor
 * decides both what a handler does and which listener type an event expects.
 */
package app.pigeon;

import android.app.Activity;
import android.view.View;

import app.player.PlayerListener;
import app.player.analytics.AnalyticsDispatcher;
import app.player.analytics.AnalyticsEventListener;
import app.player.engine.BufferingLoadControl;
import app.player.engine.PlaybackFailure;
import app.player.errors.TimeoutFailure;
import app.player.util.TimeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PigeonTest {

    /**
     * Every reply sent through replies::add, in order.
     */
    private final List<Object> replies = new ArrayList<>();

    /**
     * An array, so the lambda below can set the flag.
     */
    private final boolean[] destroyed = {false};
    private final Destroyable item = () -> destroyed[0] = true;

    private InstanceManager holding() {
        InstanceManager manager = new InstanceManager();
        // item stays strongly reachable through the test field, so this reference cannot clear
        // during a test.
        WeakReference<Object> ref = new WeakReference<>(item);
        manager.identifiers.put(item, 7L);
        manager.weakInstances.put(7L, ref);
        manager.strongInstances.put(7L, item);
        // All four tables agree, so verifyState passes on this manager.
        manager.finalizers.put(ref, 7L);
        return manager;
    }

    @Test
    public void releaseDestroysInstanceAndDropsOnlyItsStrongEntry() {
        InstanceManager manager = holding();
        new CacheReleaseHandler(manager, 0).onMessage(Collections.singletonList(7L), replies::add);
        assertTrue(destroyed[0]);
        assertFalse(manager.strongInstances.containsKey(7L));
        // The weak entry still resolves, so release drops only the strong hold.
        assertSame(item, manager.getInstance(7L));
        assertEquals(Collections.singletonList(null), replies.get(0));
    }

    @Test
    public void releaseWithInconsistentTablesRepliesErrorAndRemovesNothing() {
        InstanceManager manager = holding();
        // Leaves 7 strongly held without a weak reference, the state verifyState rejects.
        manager.weakInstances.clear();
        new CacheReleaseHandler(manager, 0).onMessage(Collections.singletonList(7L), replies::add);
        List<?> error = (List<?>) replies.get(0);
        // Same shape as ErrorWrapper.wrap output: simple class name, text, details.
        assertEquals(3, error.size());
        assertEquals("IllegalStateException", error.get(0));
        assertFalse(destroyed[0]);
        assertTrue(manager.strongInstances.containsKey(7L));
    }

    @Test
    public void otherKindsClearAllTables() {
        InstanceManager manager = holding();
        // Kind 1 clears everything; a null message is enough.
        new CacheReleaseHandler(manager, 1).onMessage(null, replies::add);
        assertTrue(manager.identifiers.isEmpty() && manager.weakInstances.isEmpty());
        assertTrue(manager.strongInstances.isEmpty() && manager.finalizers.isEmpty());
        assertEquals(Collections.singletonList(null), replies.get(0));
    }

    @Test
    public void kind4ReportsReleaseTimeoutAndOtherKindsOnlyCheckTheListener() {
        List<PlaybackFailure> errors = new ArrayList<>();
        // The cast makes the method reference a PlayerListener, so onPlayerError adds to errors.
        new PigeonCallbacks(4).onEvent((PlayerListener) errors::add);
        PlaybackFailure failure = errors.get(0);
        assertEquals(2, failure.type);
        assertEquals(1003, failure.errorCode);
        assertTrue(failure.getCause() instanceof TimeoutFailure);
        assertEquals("Player release timed out.", failure.getCause().getMessage());
        new PigeonCallbacks(5).onEvent((PlayerListener) errors::add);
        new PigeonCallbacks(28).onEvent(new AnalyticsEventListener() {});
        // Kinds 5 and 28 accept these listener types but report nothing.
        assertEquals(1, errors.size());
        // Kind 6 expects another listener type and fails on the cast.
        assertThrows(ClassCastException.class, () -> new PigeonCallbacks(6).onEvent((PlayerListener) errors::add));
    }

    @Test
    public void certificateReplyTakesEachBranch() {
        PigeonCallbacks callbacks = new PigeonCallbacks(new KindMarker());
        callbacks.reply(Arrays.asList("code", "text", null));
        callbacks.reply(Collections.singletonList("one"));
        callbacks.reply("not a list");
        // A non-String first element fails a cast; lists of other sizes and non-lists are accepted
        // without throwing.
        assertThrows(ClassCastException.class, () -> callbacks.reply(Arrays.asList(1, "text", null)));
    }

    @Test
    public void factoriesBuildFreshObjects() {
        PigeonCallbacks callbacks = new PigeonCallbacks(0);
        BufferingLoadControl first = (BufferingLoadControl) callbacks.get();
        // Each get builds a new load control with a new allocator.
        assertNotSame(first.allocator, ((BufferingLoadControl) callbacks.get()).allocator);
        TimeSource clock = new TimeSource() {};
        // apply passes the given clock into a new AnalyticsDispatcher unchanged.
        assertSame(clock, ((AnalyticsDispatcher) callbacks.apply(clock)).clock);
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        // A view can take focus only when focusable, and requestFocus also needs it attached to
        // the activity's window.
        view.setFocusable(true);
        activity.setContentView(view);
        // matches stays false until the view actually holds focus.
        assertFalse(callbacks.matches(view));
        view.requestFocus();
        assertTrue(callbacks.matches(view));
    }
}
