package app.support

/**
 * Wraps a throwable in a failed Kotlin Result.
 */
object ResultFactory {
    fun failure(error: Throwable): Result<Any?> {
        return Result.failure(error)
    }
}
