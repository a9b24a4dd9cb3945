/*
 * Reads the game rotation vector sensor, which fuses accelerometer and gyroscope data without the
 * magnetometer, and maps each event to quaternion data tagged with this class.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

class SensorTupleCollector(
    override val dispatcher: SensorProvider,
    override val sensor: SensorDataConverter,
    override val timeProvider: TimeSource
) : SensorCollector() {

    override val sensorType = Sensor.TYPE_GAME_ROTATION_VECTOR

    override fun SensorDataConverter.mapEvent(event: SensorEvent) = toQuaternionData(event, SensorTupleCollector::class)
}
