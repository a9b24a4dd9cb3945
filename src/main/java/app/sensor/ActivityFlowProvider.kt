package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * The wakeup geofence planter: its planting state and the run that keeps the wakeup geofence
 * planted.
 */
interface ActivityFlowProvider {
    val stateFlow: Flow<PlantingState>
    suspend fun run()
}
