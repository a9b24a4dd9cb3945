/*
 * Reacts to each emitted collection state by comparing it with the last state it saw, which it
 * keeps in recordingState. Entering collect-only rotates the tick file, records a new collect-only
 * period and resumes uploads. Leaving collect-only runs an exit job, and other changes check for
 * an earlier period. The helper jobs receive this handler, so they read its internal fields.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import javax.inject.Provider
import kotlinx.coroutines.withContext

class DefaultCollectOnlyDataHandler(
    private val recordingStateManager: SessionRepository,
    databaseProvider: Provider<SensorEngineDatabase>,
    internal val timeProvider: TimeSource,
    internal val dispatcherProvider: TrackerComponents,
    private val uploaderScheduler: TrackingLifecycle,
    private val tickUploadScheduler: CaptureController,
    internal val tickFileManager: FileUploadService,
    internal val tickFileRotator: TickFileRotator
) : FlushableStore {

    internal val database by lazy { databaseProvider.get() }
    /**
     * Seeded from the current session, so the first emission is compared against the real prior
     * state rather than a default.
     */
    private var recordingState = recordingStateManager.currentSession()
    internal val sensorTypes = DataTypeNames.sensorDataTypes + DataTypeNames.locationDataTypes

    override suspend fun flush() = withContext(dispatcherProvider.io) {
        recordingStateManager.observeSession().collect { newState ->
            when {
                // The previous state picks the branch first. For example, COLLECT_ONLY followed by
                // COLLECT_ONLY lands here and does nothing, since the exit job runs only for a
                // different state.
                recordingState == CollectionState.COLLECT_ONLY -> {
                    withContext(dispatcherProvider.default) {
                        exitCollectOnlyIfNeeded(newState)
                    }
                }

                else -> when (newState) {
                    CollectionState.COLLECT_ONLY -> {
                        rotateAndUpload()
                    }
                    else -> {
                        withContext(dispatcherProvider.default) {
                            insertNewCollectOnlyPeriodIfNeeded(newState)
                        }
                    }
                }
            }
            // Runs after the branch above, so COLLECT_ONLY followed by ON first runs the exit job,
            // then starts tracking and capture and rotates the file.
            if (newState == CollectionState.ON) {
                uploaderScheduler.startTracking()
                tickUploadScheduler.startCapture()
                tickFileRotator.rotate()
            }
            // Must come last, so the branches above still compare against the previous state.
            recordingState = newState
        }
    }

    /**
     * The file is rotated before the period is inserted, and uploads resume only after both steps
     * finish.
     */
    private suspend fun rotateAndUpload() {
        tickFileRotator.rotate()
        withContext(dispatcherProvider.default) {
            insertNewCollectOnlyPeriod()
        }
        tickUploadScheduler.resume()
    }

    /**
     * Public entry to the same steps that a change into COLLECT_ONLY triggers inside flush.
     */
    suspend fun onCollectOnlyStateEnter() = rotateAndUpload()

    private suspend fun exitCollectOnlyIfNeeded(newState: CollectionState) {
        if (newState != CollectionState.COLLECT_ONLY) CollectOnlyExitJob(this, newState).run()
    }

    private suspend fun insertNewCollectOnlyPeriodIfNeeded(newState: CollectionState) =
        CollectOnlyPeriodCheck(this, newState).checkForPreviousCollectOnlyPeriod()

    private suspend fun insertNewCollectOnlyPeriod() = CollectOnlyPeriodInsertion(this).insert()

}
