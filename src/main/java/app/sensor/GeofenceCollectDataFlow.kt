package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

class GeofenceCollectDataFlow(private val geofenceCollector: GeofenceCollector) {
    /**
     * Emits a single start marker tagged with GeofenceCollector that carries both wall-clock and
     * elapsed time.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<LocationCollectorStartData>) {
        flowCollector.emit(
            LocationCollectorStartData(
                GeofenceCollector::class,
                geofenceCollector.timeProvider.wallClockMillis,
                geofenceCollector.timeProvider.elapsedMillis
            )
        )
    }
}
