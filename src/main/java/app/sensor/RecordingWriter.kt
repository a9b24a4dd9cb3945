/*
 * Streams recorded data as JSON into the content URI it is given. The stream is opened once at
 * construction, with UTF-8 output buffered inside Gson's JsonWriter.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader
import java.io.BufferedWriter
import java.io.OutputStreamWriter

class RecordingWriter(
    contentResolver: ContentResolver,
    private val gson: Gson,
    uri: Uri,
    internal val fileHeader: RecordingHeader
) : RecordedDataSink {

    /**
     * Construction fails with IllegalArgumentException if the resolver returns no stream for the
     * uri.
     */
    internal val writer =
        requireNotNull(contentResolver.openOutputStream(uri)).let { OutputStreamWriter(it, "UTF-8") }.let { gson.newJsonWriter(BufferedWriter(it)) }

    override fun write(data: RecordedData) {
        val json = requireNotNull(gson.toJson(data))
        // Each item is serialised to a string first and then inserted unchanged as a JSON value.
        writer.jsonValue(json)
    }

    override fun close() {

        // The innermost scope is closed first, and close then flushes and closes the underlying
        // stream.
        writer.endArray()
        writer.endObject()
        writer.close()
    }
}
