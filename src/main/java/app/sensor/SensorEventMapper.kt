/*
 * Wraps a collector's event mapping as a function. Any Throwable raised while mapping is logged
 * through the collector and gives null instead.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

class SensorEventMapper(
    private val collector: SensorCollector,
) : Function1<SensorEvent, BaseData?> {
    override fun invoke(event: SensorEvent): BaseData? = try {
        collector.run {
            sensor.mapEvent(event)
        }
    } catch (e: Throwable) {
        collector.logCollectorError(e)
        null
    }
}
