package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange

/**
 * Packs one upload chunk into the bytes that are uploaded, keeping its range.
 */
interface ChunkEncoder2 {
    fun encodeChunk(chunk: UploadChunkWithRange): ByteArrayWithRange
}
