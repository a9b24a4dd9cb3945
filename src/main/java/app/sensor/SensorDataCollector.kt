/*
 * Configures the SensorCollector base for the gyroscope sensor type and passes in the converter,
 * dispatcher and time source from the constructor. Each incoming sensor event is mapped through
 * the converter's toGyroscopeData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorDataCollector(
    sensorProvider: SensorProvider,
    dataConverter: SensorDataConverter,
    timeProvider: TimeSource
) : SensorCollector() {
    override val sensor: SensorDataConverter = dataConverter
    override val sensorType: Int = Sensor.TYPE_GYROSCOPE
    override val dispatcher: SensorProvider = sensorProvider
    override val timeProvider: TimeSource = timeProvider

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData {
        return toGyroscopeData(event)
    }
}
