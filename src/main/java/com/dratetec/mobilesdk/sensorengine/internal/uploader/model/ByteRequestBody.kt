/*
 * Sends a prepared byte array unchanged as an OkHttp request body, labelled with the MessagePack
 * media type.
 */
package com.dratetec.mobilesdk.sensorengine.internal.uploader.model

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ByteRequestBody(
    private val byteArray: ByteArray,
): RequestBody() {

    override fun contentType(): MediaType? {
        return "application/x-msgpack".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        sink.write(byteArray)
    }
}
