package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal class LocationStartEmitter(private val source: TupleCollector) {
    suspend fun emitStart(collector: FlowCollector<BaseData>) {
        // The start marker carries the elapsed time and wall-clock milliseconds, read back to back
        // from the same time provider (as LocationStartCoroutine does).
        collector.emit(LocationCollectorStartData(
            collector = TupleCollector::class,
            collectorStartTime = source.timeProvider.wallClockMillis(),
            elapsedRealtimeNanos = source.timeProvider.elapsedMillis(),
        ))
    }
}
