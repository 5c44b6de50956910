package app.player.errors

/**
 * Runtime exception carrying a message and an integer operation field.
 */
class TimeoutFailure(message: String, @JvmField val operation: Int) : RuntimeException(message)
