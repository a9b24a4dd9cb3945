/*
 * Collector for Android's gravity sensor, type 9. It maps each SensorEvent to gravity data by
 * calling toGravityData on the converter.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class GravityDataCollector(
    override val dispatcher: SensorProvider,
    override val sensor: SensorDataConverter,
    override val timeProvider: TimeSource
) : SensorCollector() {

    override val sensorType: Int = 9 // Sensor.TYPE_GRAVITY

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData {
        return toGravityData(event)
    }
}
