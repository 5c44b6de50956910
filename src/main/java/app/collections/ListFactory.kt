package app.collections

/**
 * Wraps one value, null included, in a one-element read-only list.
 */
object ListFactory {
    fun of(value: Any?): List<Any?> {
        return listOf(value)
    }
}
