package app.sensor

class ManualStateRequestHandler(
    private val manualStateRequests: ManualStateRequests,
    private val stateChanger: StateStore
) : StateRequestHandler {

    override suspend fun invoke() {
        // Suspends for as long as the client flow emits, and each request replaces the current
        // state.
        manualStateRequests.createClient().collect { drivingState ->
            val newState = when (drivingState) {
                DrivingState.DRIVING -> OneCmtDrivingState.instance
                DrivingState.NOT_DRIVING -> OneCmtNotDrivingState.INSTANCE
            }
            // Manual changes never trigger the uploader scheduler.
            stateChanger.updateState(StateTransition(newState, "Manual", DriveEvent.NO_CHANGE))
        }
    }
}
