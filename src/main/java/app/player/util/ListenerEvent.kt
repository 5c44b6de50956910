package app.player.util

/** An event that is sent to each listener in turn. */
interface ListenerEvent {
    fun onEvent(listener: Any?)
}
