package app.player.util

import app.player.EventFlags

/** Called for each listener once the events of one iteration have been sent. */
interface IterationFinishedEvent {
    fun onIterationFinished(listener: Any?, flags: EventFlags)
}
