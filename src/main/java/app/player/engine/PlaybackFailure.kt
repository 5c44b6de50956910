package app.player.engine

/** A playback error of the given type and error code. */
class PlaybackFailure(@JvmField val type: Int, cause: Throwable, @JvmField val errorCode: Int) : Exception(cause)
