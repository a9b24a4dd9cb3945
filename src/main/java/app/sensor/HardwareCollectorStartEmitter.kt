/*
 * Emits one start record with the wrapped collector's class and its time provider's wall-clock
 * reading at emit time.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

class HardwareCollectorStartEmitter(
    private val sensorCollector: SensorCollector,
) {
    suspend fun emitStartData(collector: FlowCollector<HardwareSensorCollectorStartData>) {
        collector.emit(HardwareSensorCollectorStartData(
            collector = sensorCollector::class,
            collectorStartTime = sensorCollector.timeProvider.wallClockMillis(),
        ))
    }
}
