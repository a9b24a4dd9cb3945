/*
 * Turns a data range into an upload chunk paired with its range and device id. The session,
 * version and Wi-Fi sources are passed through to the chunk.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange

class UploadChunkFactory(
    private val sessionProvider: ConfigSource,
    private val versionInfo: KeyValueSource,
    private val wifiInfo: EnabledCheck2
) : ChunkRangeMapper {

    override fun map(dataRange: DataRange): UploadChunkWithRange? {
        // Any Throwable thrown while building the chunk is logged as a warning and mapped to null.
        // Callers therefore see a missing chunk rather than an exception.
        return try {
            UploadChunkWithRange(
                UploadChunk(
                    dataRange.data, sessionProvider, versionInfo, wifiInfo, dataRange.deviceId, dataRange.driverId
                ), dataRange.range, dataRange.deviceId
            )
        } catch (e: Throwable) {
            Logger.logWarning(this::class.java.simpleName, "Upload chunk failure", mapOf(), e)
            null
        }
    }
}
