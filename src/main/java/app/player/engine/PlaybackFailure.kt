package app.player.engine

/**
 * Exception pairing an integer failure type and error code with its cause.
 */
class PlaybackFailure(@JvmField val type: Int, cause: Throwable, @JvmField val errorCode: Int) : Exception(cause)
