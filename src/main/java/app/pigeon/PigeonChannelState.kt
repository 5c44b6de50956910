package app.pigeon

/**
 * Singleton whose only field, current, is always Unit.
 */
object PigeonChannelState {
    val current = Unit
}
