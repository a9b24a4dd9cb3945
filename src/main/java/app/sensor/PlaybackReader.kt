/*
 * Streams recorded entries one at a time from a JSON reader that PlaybackFileOpener has already
 * placed inside the data array, after it has also set reader and header. Each readNext call parses
 * one element as a tree, picks the payload class from its type field and wraps the payload with
 * its timestamp. A null result marks the end of the array, and close releases the underlying
 * stream.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.PayloadType
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedBluetoothData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader

class PlaybackReader(
    val contentResolver: ContentResolver,
    val gson: Gson,
    val uri: Uri
) : PlaybackStream {

    /**
     * This is lateinit, so any call before the opener assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reader: JsonReader

    lateinit var header: RecordingHeader

    override fun readNext(): RecordedData? {
        // At the end of the array this returns null without consuming the token, so repeated calls
        // keep returning null.
        if (reader.peek() == JsonToken.END_ARRAY) {
            return null
        }

        return gson.fromJson<JsonObject>(reader, JsonObject::class.java).run {
            // Each element must hold recordedMillis and a payload object; a missing key makes
            // these lines throw.
            val millis = this["recordedMillis"].asLong
            val payload = getAsJsonObject("payload")

            // A missing type, or a type string with no matching PayloadType constant, deserializes
            // to null and reaches the error branch below.
            val payloadType = gson.fromJson(payload["type"], PayloadType::class.java)

            val payloadClass = when (payloadType) {
                PayloadType.SENSOR -> RecordedSensorData::class.java
                PayloadType.LOCATION -> RecordedLocationData::class.java
                PayloadType.ACTIVITY -> RecordedActivityRecognitionResultData::class.java
                PayloadType.TRIGGER -> RecordedTriggerEventData::class.java
                PayloadType.GEOFENCING_EVENT -> RecordedGeofencingEventData::class.java
                PayloadType.PHONE -> RecordedPhoneData::class.java
                PayloadType.DISPLAY -> RecordedDisplayStateData::class.java
                PayloadType.BLUETOOTH -> RecordedBluetoothData::class.java
                null -> error("Missing payload type in playback recorded data")
            }
            // The whole payload object, type field included, is bound to the chosen class.
            val rec = gson.fromJson(payload, payloadClass) as Payload

            RecordedData(millis, rec)
        }
    }

    override fun close() {
        reader.close()
    }

}
