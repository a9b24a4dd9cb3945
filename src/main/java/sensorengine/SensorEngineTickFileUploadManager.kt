package sensorengine

import app.core.SensorEngineUploadConfiguration

/**
 * The sensor engine's tick-file upload manager as the telematics SDK calls it: start takes the
 * upload configuration, rotate closes the tick file being written and returns its path, upload
 * sends the closed tick files.
 */
interface SensorEngineTickFileUploadManager {
    suspend fun start(configuration: SensorEngineUploadConfiguration)

    suspend fun rotate(): String

    suspend fun upload()
}
