/*
 * Turns each manual driving-state request into a state update: DRIVING becomes
 * DrivingState.INSTANCE and NOT_DRIVING becomes OneCmtNotDrivingState.INSTANCE. Both use reason
 * "Manual" and DriveEvent.NO_CHANGE, and the call suspends until the request flow ends.
 */
package app.sensor

class ManualStateRequestHandler(
    private val manualStateRequests: ManualStateRequests,
    private val stateChanger: StateStore
) : SuspendCallback {

    override suspend fun invokeSuspend() {
        manualStateRequests.createClient().collect { drivingState ->
            val newState = when (drivingState) {
                app.core.DrivingState.DRIVING -> DrivingState.INSTANCE
                app.core.DrivingState.NOT_DRIVING -> OneCmtNotDrivingState.INSTANCE
            }
            stateChanger.updateState(StateTransition(newState, "Manual", DriveEvent.NO_CHANGE))
        }
    }
}
