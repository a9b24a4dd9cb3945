/*
 * Collector for the rotation vector sensor. It supplies the sensor type, the sensor provider and
 * the data converter to SensorCollector, and it maps each SensorEvent to quaternion data through
 * that converter.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import javax.inject.Inject

class SensorEventCollector2 @Inject constructor(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorDataConverter,
    override val timeProvider: TimeSource
) : SensorCollector() {

    override val sensor: SensorDataConverter get() = dataConverter

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData {
        return toQuaternionData(event, SensorEventCollector2::class)
    }

    override val sensorType: Int = Sensor.TYPE_ROTATION_VECTOR

    override val dispatcher: SensorProvider get() = sensorProvider
}
