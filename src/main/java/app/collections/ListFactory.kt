package app.collections

object ListFactory {
    /** A list holding just value, which may be null. */
    fun of(value: Any?): List<Any?> {
        return listOf(value)
    }
}
