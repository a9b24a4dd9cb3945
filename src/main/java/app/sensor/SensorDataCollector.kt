package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorDataCollector(
    sensorProvider: SensorProvider,
    dataConverter: SensorEventMappers,
    timeProvider: TimeSource
) : SensorEventCollectorBase() {
    override val sensor: SensorEventMappers = dataConverter
    /**
     * Registers for the gyroscope only, so mapEvent must produce gyroscope data to match.
     */
    override val sensorType: Int = Sensor.TYPE_GYROSCOPE
    override val dispatcher: SensorProvider = sensorProvider
    override val timeProvider: TimeSource = timeProvider

    override fun SensorEventMappers.mapEvent(event: SensorEvent): BaseData {
        return toGyroscopeData(event)
    }
}
