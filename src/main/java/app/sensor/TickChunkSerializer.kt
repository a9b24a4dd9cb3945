/*
 * Wraps a ChunkEncoder2 so that encoding never throws. On failure it logs a warning with the
 * chunk's table name and range bounds, then returns null instead of bytes.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange

class TickChunkSerializer(
    private val packer: ChunkEncoder2
) : ChunkEncoder {

    override fun encode(uploadChunk: UploadChunkWithRange): ByteArrayWithRange? {
        return runCatching { packer.encodeChunk(uploadChunk) }
            .onFailure { exception ->
                val range = uploadChunk.range

                // Callers see only null, so this log is the only record of which range failed.
                Logger.logWarning(
                    this::class.java.simpleName,
                    "Serialization failure",
                    hashMapOf(
                        "data_type" to range.tableName,
                        "data_start" to range.rangeStart.toString(),
                        "data_end" to range.rangeEnd.toString()
                    ),
                    exception
                )
            }
            .getOrNull()
    }
}
