package app.player.util

/**
 * Single-method callback applied to one listener, which may be null.
 */
interface ListenerEvent {
    fun onEvent(listener: Any?)
}
