/*
 * Gathers several small callbacks in one class, with kind choosing how onEvent behaves; the other
 * methods ignore kind. Listener events cast their argument, and for kind 4 they report a release
 * timeout to a player listener. The channel reply handler turns a list reply into a certificate
 * failure result and other replies into a channel error, and the supplier and function build fresh
 * playback objects.
 */
package app.pigeon

import android.view.View
import app.channel.ReplyCallback
import app.function.ValueFunction
import app.function.ValueSupplier
import app.messaging.ChannelErrors
import app.player.EventFlags
import app.player.PlayerListener
import app.player.analytics.AnalyticsDispatcher
import app.player.analytics.AnalyticsEventListener
import app.player.buffer.BufferAllocator
import app.player.engine.BufferingLoadControl
import app.player.engine.PlaybackFailure
import app.player.errors.TimeoutFailure
import app.player.util.IterationFinishedEvent
import app.player.util.ListenerEvent
import app.player.util.TimeSource
import app.support.ResultFactory
import app.view.ViewPredicate

class PigeonCallbacks(@JvmField val kind: Int) : ReplyCallback, ViewPredicate, ValueSupplier, ValueFunction,
    ListenerEvent, IterationFinishedEvent {

    /**
     * Any KindMarker yields kind 0, which onEvent handles through its else branch.
     */
    constructor(marker: KindMarker) : this(0)

    /**
     * True when this view or one of its descendants holds focus.
     */
    override fun matches(view: View): Boolean {
        return view.hasFocus()
    }

    override fun apply(value: Any?): Any? {
        // A non-null value that is not a TimeSource fails the cast; null produces a dispatcher
        // over a null source.
        return AnalyticsDispatcher(value as TimeSource?)
    }

    override fun onEvent(listener: Any?) {
        // Apart from kind 4 these events do nothing; the cast only checks the listener's type.
        when (kind) {
            4 -> {
                val playerListener = listener as PlayerListener
                // The failure is built on each event, so every listener receives its own
                // TimeoutFailure and PlaybackFailure instances.
                val r = TimeoutFailure("Player release timed out.", 0)
                playerListener.onPlayerError(PlaybackFailure(2, r, 1003))
            }
            5 -> listener as PlayerListener
            6 -> listener as AnalyticsEventListener
            7 -> listener as AnalyticsEventListener
            8 -> listener as AnalyticsEventListener
            9 -> listener as AnalyticsEventListener
            10 -> listener as AnalyticsEventListener
            11 -> listener as AnalyticsEventListener
            12 -> listener as AnalyticsEventListener
            13 -> listener as AnalyticsEventListener
            14 -> listener as AnalyticsEventListener
            15 -> listener as AnalyticsEventListener
            16 -> listener as AnalyticsEventListener
            17 -> listener as AnalyticsEventListener
            18 -> listener as AnalyticsEventListener
            19 -> listener as AnalyticsEventListener
            20 -> listener as AnalyticsEventListener
            21 -> listener as AnalyticsEventListener
            22 -> listener as AnalyticsEventListener
            23 -> listener as AnalyticsEventListener
            24 -> listener as AnalyticsEventListener
            25 -> listener as AnalyticsEventListener
            // Kind 26 has no case and reaches else, which performs the same AnalyticsEventListener
            // cast.
            27 -> listener as AnalyticsEventListener
            28 -> listener as AnalyticsEventListener
            else -> listener as AnalyticsEventListener
        }
    }

    override fun reply(message: Any?) {
        if (message is List<*>) {
            // Empty and single-element lists skip error handling and only read the channel state.
            if (message.size > 1) {
                val code = message[0] as String
                val text = message[1] as String
                val details = message[2] as String?
                ResultFactory.failure(CertificateMessage(code, text, details))
                // Reads the channel state; the value itself is unused.
                PigeonChannelState.current
            } else {
                PigeonChannelState.current
            }
        } else {
            // Null and any non-list reply land here.
            ChannelErrors.create(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                ""
            )
            PigeonChannelState.current
        }
    }

    override fun onIterationFinished(listener: Any?, flags: EventFlags) {
        // The nullable cast lets a null listener through, and the flags are not read.
        listener as AnalyticsEventListener?
    }

    override fun get(): Any? {
        // Every call builds a new load control around its own BufferAllocator, so callers never
        // share an allocator.
        return BufferingLoadControl(BufferAllocator(), 50_000, 50_000, 2_500, 5_000, -1, false, 0)
    }
}
