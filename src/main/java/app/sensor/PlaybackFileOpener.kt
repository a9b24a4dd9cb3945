/*
 * Opens a recording URI as UTF-8 JSON, checks its header and returns a PlaybackReader positioned
 * just inside the data array, ready for readNext. The file must be an object whose first key is
 * header and second key is data; any other layout throws IOException.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class PlaybackFileOpener(
    private val contentResolver: ContentResolver,
    private val gson: Gson
) : UriReader {

    @Throws(IOException::class)
    override fun open(uri: Uri): PlaybackReader {
        val playbackReader = PlaybackReader(contentResolver, gson, uri).apply {
            // requireNotNull throws if the resolver returns a null stream; this happens before the
            // try, so there is nothing to close yet.
            reader = this@apply.gson.newJsonReader(BufferedReader(InputStreamReader(requireNotNull(this@apply.contentResolver.openInputStream(this@apply.uri)), "UTF-8")))
            try {

            reader.beginObject()
            val firstTag = reader.nextName()

            if ("header" == firstTag) {
                header = this@apply.gson.fromJson(reader, RecordingHeader::class.java)

                // Only Android recordings of version 1 pass; a version 2 file fails here with
                // IllegalStateException.
                check(header.platform == "Android") {
                    "Cannot play back a file from platform: ${header.platform}"
                }
                check(header.version == 1) {
                    "Version of playback file (${header.version}) is not supported! The actual version is 1"
                }

                val secondTag = reader.nextName()
                if ("data" == secondTag) {
                    reader.beginArray()
                } else {
                    throw IOException("expected data but got $secondTag")
                }
            } else {
                throw IOException("expected header but got $firstTag")
            }
            } catch (e: Throwable) {
                reader.close()
                throw e
            }
        }

        return playbackReader
    }

}
