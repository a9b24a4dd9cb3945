/*
 * Encodes an upload chunk into bytes. The chunk becomes a Gson JSON tree, is packed as MessagePack
 * through a table-specific packer, and is gzip-compressed in memory. encodeChunk picks the packer
 * and wraps the bytes with the chunk's range and device id. compressChunk owns the stream stack,
 * and writeChunk does the packing.
 */
package app.sensor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteArrayWithRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunkWithRange
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream
import org.msgpack.core.MessagePack

/**
 * CORE FUNCTIONALITY :
 * This class converts uploadChunks to byte stream.
 * The uploadChunk is compressed as .msgpack.gzip.
 */
class ChunkSerializer(
    private val eventDataPackerFactory: Packer,
    private val defaultPackerFactory: Packer
) : ChunkEncoder2 {

    /**
     * NaN and infinite float values are written out rather than making Gson throw.
     */
    private val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

    override fun encodeChunk(
        chunk: UploadChunkWithRange
    ): ByteArrayWithRange {
        // Only chunks whose range table is exactly "EventData" use the event packer; every other
        // table name falls through to the default packer.
        val packerFactory = when (chunk.range.tableName) {
            "EventData" -> eventDataPackerFactory
            else -> defaultPackerFactory
        }

        val compressedBytes = compressChunk(
            chunk.uploadChunk,
            packerFactory
        )

        return ByteArrayWithRange(
            compressedBytes,
            chunk.range,
            chunk.deviceId
        )
    }

    @Throws(IOException::class)
    private fun compressChunk(
        chunk: UploadChunk<BaseData>,
        packerFactory: Packer
    ): ByteArray {
        // The inner use blocks close the gzip and buffered streams before toByteArray runs, so the
        // gzip trailer is already flushed into the returned bytes.
        ByteArrayOutputStream().use { byteArrayOutputStream ->
            BufferedOutputStream(byteArrayOutputStream).use { bufferedOutputStream ->
                GZIPOutputStream(bufferedOutputStream).use { gzipOutputStream ->
                    writeChunk(gzipOutputStream, chunk, packerFactory)
                }
            }
            return byteArrayOutputStream.toByteArray()
        }
    }

    private fun writeChunk(
        outputStream: GZIPOutputStream?,
        uploadChunk: UploadChunk<BaseData>,
        packerFactory: Packer
    ) {
        MessagePack.newDefaultPacker(outputStream).use { packer ->
            val jsonChunk = gson.toJsonTree(uploadChunk, UploadChunk::class.java)

            packerFactory.pack(packer).writeJson(jsonChunk, null)
        }
    }
}
