/*
 * Runs a geofence planter: it launches two collectors in the given scope, one for location updates
 * and one for status changes, calls restoreStatus, then suspends collecting the planting state
 * until that collection ends.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

suspend fun GeofencePlanterImpl.runPlanterCoroutine(
    scope: CoroutineScope
) {
    val tag = scope::class.java.simpleName

    try {
        Logger.logInfo(tag, "Geofence planter planting", emptyMap(), null)

        scope.launch {
            locationManagerWrapper.kinematicsStream
                .collect(LastKnownLocationFilter(GeofenceTargetCollector<GeofenceTarget>(this@runPlanterCoroutine)))
        }

        scope.launch {
            // distinctUntilChanged drops repeated consecutive statuses, so the filter sees only
            // changes.
            StateTriggerFlow(recordingManager.statusFlow).distinctUntilChanged()
                .collect(GeofenceTriggerFilter(PlantingTrigger<String>(this@runPlanterCoroutine)))
        }

        restoreStatus()

        // collectLatest cancels a replant still in progress when a newer state arrives.
        PlantingStateFlow(stateFlow)
            .collectLatest { replantWhenTriggered(this@runPlanterCoroutine) }
    } finally {
        // The finally block removes the geofence and logs whether collection ends normally, fails
        // or is cancelled.
        removeGeofence()

        Logger.logInfo(tag, "Geofence planter done", mapOf(), null)
    }
}
