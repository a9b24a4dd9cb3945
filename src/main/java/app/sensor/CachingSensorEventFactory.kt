/*
 * Builds SensorEvent objects from raw readings by taking a blank event for the value count,
 * filling in its fields, and attaching the default sensor for the type, with lookups kept in a
 * per-type cache.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager

import java.util.LinkedHashMap

class CachingSensorEventFactory(
    private val sensorManager: SensorManager,
    private val fakeSensorEventProvider: SensorEventSource
) : SensorEventFactory {
    /**
     * getOrPut treats a stored null as missing, so a type with no default sensor is queried again
     * on every call.
     */
    private val sensorCache = LinkedHashMap<Int, Sensor?>()

    override fun createSensorEvent(
        timestamp: Long,
        values: FloatArray,
        sensorType: Int,
        accuracy: Int
    ): SensorEvent {
        val event = fakeSensorEventProvider.getEvent(values.size)
        event.timestamp = timestamp
        event.accuracy = accuracy
        // event.values must hold at least values.size entries, or copyInto throws.
        values.copyInto(event.values)
        event.sensor = sensorCache.getOrPut(sensorType) { sensorManager.getDefaultSensor(sensorType) }
        return event
    }
}
