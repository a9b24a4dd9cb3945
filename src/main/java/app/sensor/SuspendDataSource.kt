package app.sensor

/**
 * The tick-file upload facade: uploads and purges of the engine's tick files.
 */
interface SuspendDataSource {
    suspend fun prioritizedUpload()

    suspend fun uploadNow()

    suspend fun purgeOldFiles()
}
