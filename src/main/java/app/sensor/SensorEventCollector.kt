package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

internal class SensorEventCollector(
    override val sensorProvider: SensorProvider,
    override val dataConverter: SensorEventMappers,
    override val timeProvider: TimeSource,
) : SensorCollector<SensorEventMappers>() {

    /**
     * Only pressure sensor events are collected, each converted by toPressureData.
     */
    override val sensorType: Int = Sensor.TYPE_PRESSURE

    override fun SensorEventMappers.mapEvent(event: SensorEvent): BaseData = toPressureData(event)
}
