package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

private class LocationStartEmitter(private val source: LocationTupleCollector) {
    suspend fun emitStart(collector: FlowCollector<Any>) {
        // The start marker carries elapsed-realtime nanoseconds and wall-clock milliseconds, read
        // back to back from the same time provider.
        collector.emit(LocationCollectorStartData(
            LocationTupleCollector::class,
            source.timeProvider.elapsedRealtimeNanos(),
            source.timeProvider.wallClockMillis()
        ))
    }
}
