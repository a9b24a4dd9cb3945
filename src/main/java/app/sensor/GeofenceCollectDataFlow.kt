package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

class GeofenceCollectDataFlow(private val geofenceCollector: GeofencePlanner) {
    /**
     * Emits a single start marker tagged with GeofencePlanner that carries both wall-clock and
     * elapsed time.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<BaseData>) {
        flowCollector.emit(
            LocationCollectorStartData(
                GeofencePlanner::class,
                geofenceCollector.timeProvider.wallClockMillis(),
                geofenceCollector.timeProvider.elapsedMillis()
            )
        )
    }
}
