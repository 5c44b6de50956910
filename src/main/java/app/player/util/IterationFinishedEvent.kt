package app.player.util

import app.player.EventFlags

/**
 * Single-method callback taking a nullable listener and non-null EventFlags.
 */
interface IterationFinishedEvent {
    fun onIterationFinished(listener: Any?, flags: EventFlags)
}
