package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun GeofencePlanterImpl.runPlanterCoroutine(
    scope: CoroutineScope
) {
    val tag = scope::class.java.simpleName

    try {
        Logger.logInfo(tag, "Geofence planter planting", emptyMap(), null)

        scope.launch {
            locationManagerWrapper.observeLastKnownLocation()
                .collect(LastKnownLocationFilter(PlanterLocationCollector(this@runPlanterCoroutine)))
        }

        scope.launch {
            bt.i_2.t(RecordingEventFlow(recordingManager.statusFlow))
                .collect(GeofenceTriggerFilter(PlantingTrigger(this@runPlanterCoroutine)))
        }

        restoreStatus()

        // Suspends until cancelled; collectLatest drops an unfinished replant when a newer state
        // arrives.
        PlantingStateFlow(stateFlow)
            .collectLatest {
                val force = it == PlanterState.REPLANTING
                replantImm(force)
            }
    } finally {
        // Runs on cancellation or failure too, so the geofence is removed whenever planting ends.
        removeGeofence()

        Logger.logInfo(tag, "Geofence planter done", mapOf(), null)
    }
}
