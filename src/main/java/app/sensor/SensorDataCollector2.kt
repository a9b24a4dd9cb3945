package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorDataCollector2(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorDataConverter,
    private val timeProvider: TimeSource,
) : SensorCollector() {

    private val rateHz = 10

    /**
     * Every event becomes user acceleration data.
     */
    override fun SensorDataConverter.mapEvent(event: SensorEvent): BaseData = toUserAccelerationData(event)

    override fun getSensor(): SensorDataConverter = dataConverter

    /**
     * Reports rateHz, which is 10, as the sensor type.
     */
    override fun getSensorType(): Int = rateHz

    override fun getDispatcher(): SensorProvider = sensorProvider

    override fun getTimeProvider(): TimeSource = timeProvider

}
