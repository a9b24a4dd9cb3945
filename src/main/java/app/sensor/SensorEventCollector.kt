package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorEventCollector(
    override val sensorProvider: SensorProvider,
    override val dataConverter: SensorDataConverter,
    override val timeProvider: TimeSource,
) : SensorCollector<SensorDataConverter>() {

    /**
     * Only pressure sensor events are collected, each converted by toPressureData.
     */
    override val sensorType: Int = Sensor.TYPE_PRESSURE

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData = toPressureData(event)
}
