/*
 * Converts between live SensorEvent objects and RecordedSensorData in both directions, carrying
 * timestamp, sensor type, accuracy and values; the reverse path builds events through the injected
 * factory.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData

class RecordedSensorConverter(
    private val fakeSensorEvents: SensorEventFactory
) : SensorEventMapper2 {

    override fun toRecorded(sensorEvent: SensorEvent): RecordedSensorData =
        with(sensorEvent) {
            // values.toList copies the array, so later reuse of the event's buffer does not change
            // the record.
            val data = RecordedSensorData(timestamp, sensor.type, accuracy, values.toList())
            data
        }

    override fun toSensorEvent(recordedData: RecordedSensorData): SensorEvent =
        fakeSensorEvents.createSensorEvent(
            recordedData.timestamp,
            recordedData.values.toFloatArray(),
            recordedData.sensorType,
            recordedData.accuracy
        )
}
