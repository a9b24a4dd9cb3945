package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only locations that have an accuracy below 50.
 */
class LastKnownLocationFilter(val downstream: FlowCollector<GeofenceTarget>) : FlowCollector<GeofenceTarget> {

    override suspend fun emit(value: GeofenceTarget) {
        // Locations without accuracy are dropped, and so is an accuracy of exactly 50.
        if (value.hasAccuracy() && value.accuracy < 50.0f) {
            downstream.emit(value)
        }
    }
}
