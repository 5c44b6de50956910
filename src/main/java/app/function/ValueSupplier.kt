package app.function

/**
 * Single-method callback that produces a nullable value on each call.
 */
interface ValueSupplier {
    fun get(): Any?
}
