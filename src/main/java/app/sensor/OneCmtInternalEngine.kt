/*
 * Implements SensorRepository by handing out its injected collaborators through getters and by
 * starting and stopping a group of background tasks. run() starts two long-running tasks side by
 * side. enableSensorEngine reads the config and the first emitted state without holding the lock.
 * It then takes the mutex, reports the flag to filterEngineEnabler, and either launches or tears
 * down one parent job holding four child tasks. The tick-file purge is cancelled on enable and
 * scheduled on disable. sensorCollectionJob is the only mutable state, and it is read and written
 * only under the mutex.
 */
package app.sensor

import app.core.CrashManager
import app.core.DrivingStateListener
import app.core.ProviderSource
import app.core.RecorderController
import app.core.RecordingManager
import app.core.SensorDataSource
import app.core.SensorSession
import app.core.StateSource
import app.core.TripStateProvider
import app.core.TripStateSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OneCmtInternalEngine(
    private val currentConfigProvider: ConfigProvider,
    private val filterEngineEnabler: ResultListener2,
    private val crashManager: CrashManager,
    private val permissionsManager: SensorDataSource,
    private val recordingManager: RecordingManager,
    private val sensorPlayback: TripStateSource,
    private val sensorRecorder: ProviderSource,
    private val filterEngineManager: RecorderController,
    private val tickFileUploadManager: SensorSession,
    private val hardBrakeDetector: TripStateProvider,
    private val manualStateManager: DrivingStateListener,
    private val logoutDataReset: SuspendAction2,
    private val tickPurgeScheduler: TickPurgeScheduler,
    private val sdkConfiguration: StateSource,
    private val filterEngineConfigurator: EventFactory,
    private val internalRecordingManager: InternalRecordingManager,
    private val shutdownActions: Flusher,
    private val pipelineAssembly: RecordSink,
    private val manualStateChanger: SuspendCallback,
    private val sensorFlowConfigApplier: SuspendAction4,
    private val scope: CoroutineScope,
    private val sensorPlaybackRunner: SensorPlaybackRunner
) : SensorRepository {

    /**
     * Serializes enableSensorEngine so that the null check on sensorCollectionJob, the launch and
     * the clearing cannot interleave between callers.
     */
    private val mutex = Mutex()

    /**
     * Non-null from an enable that launched the tasks until the next disable. If all four tasks
     * finish on their own, the finished job stays stored, so a later enable launches nothing.
     */
    private var sensorCollectionJob: Job? = null

    override fun getSensorSettings(): CrashManager = crashManager

    override fun getCollectorA(): SensorDataSource = permissionsManager

    override fun getCollectorC(): ProviderSource = sensorRecorder

    override fun getCollectorE(): RecorderController = filterEngineManager

    override fun getCollectorG(): DrivingStateListener = manualStateManager

    override fun getCollectorH(): TripStateSource = sensorPlayback

    override fun getCollectorB(): RecordingManager = recordingManager

    override fun getCollectorD(): TripStateProvider = hardBrakeDetector

    override fun getCollectorF(): SensorSession = tickFileUploadManager

    /**
     * coroutineScope suspends until both children end. A failure in one cancels the other and is
     * rethrown to the caller.
     */
    override suspend fun run() {
        coroutineScope {
            launch { logoutDataReset.run() }
            launch { sensorPlaybackRunner.run() }
        }
    }

    override suspend fun enableSensorEngine(enable: Boolean) {

        // These suspending reads run before the lock is taken, so a slow config or a states flow
        // that has not yet emitted does not block other callers.
        val config = currentConfigProvider.getConfig()
        val sshState = sdkConfiguration.states.first()
        val recordingConfiguration = filterEngineConfigurator.create(config, sshState)

        mutex.withLock {
            Logger.logDebug(this::class.java.simpleName, "enableSensorEngine called", mapOf("value" to enable.toString()), null)
            // Runs on every call, for both true and false, before the job is touched.
            filterEngineEnabler.onResult(enable, recordingConfiguration)

            if (enable) {
                // If runStateMachine is false, no tasks start but the purge is still cancelled. A
                // repeated enable while a job exists launches no second set.
                if (config.runStateMachine && sensorCollectionJob == null) {
                    internalRecordingManager.registerListener(UiState.Failed.INSTANCE)
                    // The job belongs to the injected scope, so it outlives this call. The four
                    // launches are its children, so cancelling it stops all four, and a failure in
                    // one cancels the rest.
                    sensorCollectionJob = scope.launch {
                        launch { shutdownActions.run() }
                        launch { pipelineAssembly.write(config) }
                        launch { manualStateChanger.invokeSuspend() }
                        launch { sensorFlowConfigApplier.execute() }
                    }
                }
                tickPurgeScheduler.cancelTickFilePurge()
            } else {
                tickPurgeScheduler.scheduleTickFilePurge()
                // Disabling cancels the four tasks and suspends under the lock until they have
                // ended, and callers queue behind it.
                sensorCollectionJob?.cancelAndJoin()
                // Clearing the field lets the next enable launch a fresh set.
                sensorCollectionJob = null
            }
        }
    }
}
