/*
 * Specializes SensorCollector for the pressure sensor, selecting Sensor.TYPE_PRESSURE and turning
 * each SensorEvent into BaseData with the injected converter's toPressureData.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorEventCollector(
    override val dispatcher: SensorProvider,
    override val sensor: SensorDataConverter,
    override val timeProvider: TimeSource,
) : SensorCollector() {

    override val sensorType: Int = Sensor.TYPE_PRESSURE

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData = toPressureData(event)
}
