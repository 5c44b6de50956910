package app.function

/**
 * Single-method callback mapping one nullable value to another nullable value.
 */
interface ValueFunction {
    fun apply(value: Any?): Any?
}
