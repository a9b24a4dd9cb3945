/*
 * Collector for Android's magnetic field sensor, type 2. It turns each SensorEvent into calibrated
 * magnetometer data through toCalibratedMagnetometerData on the converter.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class MagneticDataCollector(
    override val dispatcher: SensorProvider,
    override val sensor: SensorDataConverter,
    override val timeProvider: TimeSource
) : SensorCollector() {

    override val sensorType: Int = 2 // Sensor.TYPE_MAGNETIC_FIELD

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData {
        return toCalibratedMagnetometerData(event)
    }
}
