/*
 * Creates a RecordingWriter for the given Uri and writes the start of its JSON: an object with a
 * "header" field, then a "data" array left open for later entries.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader

class RecordingWriterFactoryImpl(
    private val contentResolver: ContentResolver,
    private val gson: Gson,
) : RecordingUriResolver {

    override fun openRecording(uri: Uri, recordingHeader: RecordingHeader): RecordingWriter {
        val new = RecordingWriter(contentResolver, gson, uri, recordingHeader)
        new.writer.beginObject()
        // The header goes in as a string value holding JSON, not as a nested object, so readers
        // parse it twice.
        val jsonStr = requireNotNull(gson.toJson(new.fileHeader)) { "Required value was null." }
        new.writer.name("header").value(jsonStr)
        new.writer.name("data").beginArray()

        return new
    }

}
