package app.player

import app.player.engine.PlaybackFailure

/**
 * Single-method callback that receives each PlaybackFailure delivered to it.
 */
interface PlayerListener {
    fun onPlayerError(error: PlaybackFailure)
}
