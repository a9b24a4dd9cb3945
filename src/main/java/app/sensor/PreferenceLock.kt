package app.sensor

/**
 * The one lock that every read and write of the engine's shared preferences holds, so that a
 * read-modify-write of one value is not interleaved with another thread's.
 */
object PreferenceLock {
    @JvmField
    val lock = Any()
}
