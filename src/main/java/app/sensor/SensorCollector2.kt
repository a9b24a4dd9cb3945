/*
 * Sets up the SensorCollector base for the uncalibrated magnetic field sensor. The given provider
 * and converter are exposed through the base's dispatcher and sensor properties, and each
 * SensorEvent is mapped with toMagnetometerData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorCollector2(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorDataConverter,
    override val timeProvider: TimeSource
) : SensorCollector() {
    override val sensorType: Int = Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED

    override val sensor: SensorDataConverter
        get() = dataConverter

    override val dispatcher: SensorProvider
        get() = sensorProvider

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData? {
        return toMagnetometerData(event)
    }
}
