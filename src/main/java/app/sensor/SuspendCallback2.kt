package app.sensor

/**
 * Uploads every tick file waiting in the uploads directory.
 */
interface SuspendCallback2 {
    suspend fun uploadNow()
}
