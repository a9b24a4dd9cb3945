/*
 * Each call to run emits one LocationCollectorStartData, stamped with the collector's wall-clock
 * and elapsed times, and suspends until the emitter accepts it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

class LocationStartCoroutine(
    private val collector: LocationCollector,
) {
    suspend fun run(emitter: FlowCollector<LocationCollectorStartData>) {
        LocationCollectorStartData(
            collector = LocationCollector::class,
            collectorStartTime = collector.timeProvider.wallClockMillis(),
            elapsedRealtimeNanos = collector.timeProvider.elapsedMillis(),
        ).also { emitter.emit(it) }
    }
}
