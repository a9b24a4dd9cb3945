package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import javax.inject.Inject

/**
 * Turns rotation vector events into quaternion data, tagging each reading with this collector's
 * class.
 */
class SensorEventCollector2 @Inject constructor(
    private val sensorProvider: SensorProvider,
    private val dataConverter: SensorDataConverter,
    override val timeProvider: TimeSource
) : SensorEventCollectorBase() {

    override fun getSensor() = dataConverter

    override fun toSensorData(eventBatch: SensorDataConverter, event: SensorEvent): BaseData {
        return eventBatch.toQuaternionData(event, SensorEventCollector2::class)
    }

    /**
     * Changing this changes which events toQuaternionData receives.
     */
    override val sensorType: Int = Sensor.TYPE_ROTATION_VECTOR

    override fun getDispatcher(): SensorProvider = sensorProvider
}
