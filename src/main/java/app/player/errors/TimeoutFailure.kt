package app.player.errors

/** An operation of the player that did not finish in time. */
class TimeoutFailure(message: String, @JvmField val operation: Int) : RuntimeException(message)
