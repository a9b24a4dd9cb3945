/*
 * Turns a stream of location points into geofence exit reports by comparing each point with the
 * planner's current planning location. Collecting this flow collects the source through an inner
 * filter that takes each point, reads the reference, decides between exit and inside, and passes
 * only exit reports downstream. The planner supplies both the reference and the built report, and
 * the config supplies the radius and request id.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ManualGeofenceCollector(
    private val source: Flow<GeofenceTarget>,
    private val geofenceRepository: GeofencePlanner,
    private val toleranceConfig: GeofenceRequestConfig,
) : Flow<GeofenceData> {

    private inner class ManualGeofenceFilter(
        private val downstream: FlowCollector<GeofenceData>,
    ) : FlowCollector<GeofenceTarget> {
        override suspend fun emit(value: GeofenceTarget) {
            // The reference is read again for every point, so a changed planning location applies
            // from the next point on. When it is null, the point is dropped without logging.
            val reference = geofenceRepository.planningLocation
            var report: GeofenceData? = null
            // Only points with an accuracy of at most 50 are checked against the reference
            if (reference != null && value.accuracy <= 50.0f) {
                val distanceToReference: Float = value.distanceTo(reference)
                // A point counts as an exit only when it lies beyond its own accuracy plus the
                // reference accuracy plus the radius. With point accuracy 10, reference accuracy
                // 20 and radius 100, the threshold is 130: a distance of 150 builds a report, and
                // 120 only logs as inside.
                if (distanceToReference > value.accuracy + (reference.accuracy + toleranceConfig.radius)) {
                    Logger.logInfo(
                        tag = geofenceRepository::class.java.simpleName,
                        message = "Manual geofence exit triggered",
                    )
                    report = geofenceRepository.buildGeofenceData(
                        tag = toleranceConfig.requestId,
                        radius = toleranceConfig.radius,
                        center = reference,
                        triggerLocation = value,
                        trackingState = "manual",
                        distance = distanceToReference,
                    )
                } else {
                    Logger.logInfo(
                        tag = geofenceRepository::class.java.simpleName,
                        message = "Received location point inside geofence",
                    )
                }
            }

            // Nothing is emitted for inside points, points with accuracy above 50, or a missing
            // reference.
            report?.let { result ->
                downstream.emit(result)
            }
        }
    }

    /**
     * Each collection wraps its downstream in a new filter, so separate collectors share only the
     * planner and the config.
     */
    override suspend fun collect(collector: FlowCollector<GeofenceData>) {
        source.collect(ManualGeofenceFilter(collector))
    }
}
