package app.pigeon

/**
 * Objects with a destroy hook; PigeonTest checks that a release invokes it.
 */
interface Destroyable {
    fun destroy()
}
