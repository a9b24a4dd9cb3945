package app.sensor

import kotlinx.coroutines.withContext

/**
 * Follows the driving flag of the recording state: when a drive starts, the hourly data and tick
 * file uploads start; when it ends, they stop and what the drive left is uploaded at once.
 */
class DrivingStateController(
    private val recordingManager: InternalRecordingManager,
    internal val sensorStateHub: SensorStateHub,
    private val uploaderScheduler: TrackingLifecycle,
    private val tickUploadScheduler: CaptureController,
    private val dispatcherProvider: TrackerComponents,
) : SuspendTrigger {

    override suspend fun run() = withContext(dispatcherProvider.io) {
        var driving = false
        recordingManager.statusFlow.collect { state ->
            if (state.isDriving != driving) {
                driving = state.isDriving
                if (driving) {
                    uploaderScheduler.startTracking()
                    tickUploadScheduler.startCapture()
                } else {
                    uploaderScheduler.stopTracking()
                    tickUploadScheduler.stopCapture()
                }
            }
        }
    }
}
