/*
 * Sets up a SensorCollector with the given provider, converter and time source, turning each
 * SensorEvent into BaseData through toUserAccelerationData.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorDataCollector2(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorDataConverter,
    override val timeProvider: TimeSource,
) : SensorCollector() {

    private val rateHz = 10

    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData = toUserAccelerationData(event)

    override val sensor: SensorDataConverter get() = dataConverter

    /**
     * sensorType reports the value held in rateHz, which is 10.
     */
    override val sensorType: Int get() = rateHz

    override val dispatcher: SensorProvider get() = sensorProvider

}
