/*
 * Holds the sensor engine's collaborators, hands them out through getters, and starts or stops
 * their long-running work. run() starts five background tasks at once and returns only after all
 * of them finish. enableSensorEngine reads the current config and state, then holds the mutex
 * while it either starts one parent job of concurrent workers plus two schedulers, or stops the
 * schedulers and cancels that job. The nullable job field records whether the engine is on, and
 * the mutex keeps overlapping enable and disable calls from interleaving.
 */
package app.sensor

import app.core.RecordingManager

import app.core.*
import app.core.StateSource
import app.core.TripStateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SensorEngineImpl2(
    private val currentConfigProvider: ConfigProvider,
    private val filterEngineEnabler: ResultListener2,
    private val recordingStateManager: SessionRepository,
    private val foregroundServiceController: SuspendableRunnable,
    private val wakeupGeofencePlanter: ActivityFlowProvider,
    private val wakeupActivityManager: SuspendableJob,
    private val wakeupBluetoothConnectivityManager: SuspendRunner,
    private val crashManager: CrashManager,
    private val permissionsManager: SensorDataSource,
    private val recordingManager: RecordingManager,
    private val sensorPlayback: TripStateSource,
    private val sensorRecorder: ProviderSource,
    private val filterEngineManager: RecorderController,
    private val tickFileUploadManager: SensorSession,
    private val hardBrakeDetector: TripStateProvider,
    private val manualStateManager: DrivingStateListener,
    private val dailyHeartbeatScheduler: DailyHeartbeatScheduler,
    private val shutdownActions: Flusher,
    private val uploaderScheduler: TrackingLifecycle,
    private val tickUploadScheduler: CaptureController,
    private val wakeLockController: SuspendableWorker,
    private val collectOnlyDataHandler: FlushableStore,
    private val sensorRecorderRunner: PendingFlusher,
    private val sensorPlaybackRunner: SensorPlaybackRunner,
    private val pipelineAssembly: RecordSink,
    private val stateDataInserter: StateDataInsertAction,
    private val heartbeatCoordinator: Refresher,
    private val drivingStateController: SuspendTrigger,
    private val scope: CoroutineScope,
    private val logoutDataReset: SuspendAction2,
    private val tickPurgeScheduler: TickPurgeScheduler,
    private val sdkConfiguration: StateSource,
    private val filterEngineConfigurator: EventFactory,
    private val filterEngineConfigApplier: FilterEngineConfigApplier,
    private val debugStateReporter: RecordingDebugInfoReportAction,
    private val metricCollection: SuspendTask2,

) : SensorRepository {

    // Serializes enabling and disabling of the sensor engine
    private val mutex = Mutex()

    // Non-null only between an enable(true) call and the next enable(false) call, and cleared only
    // once the cancelled job has fully finished.
    private var job: Job? = null


    // Each getter returns the injected instance itself, so callers share state with the running
    // engine.
    override fun getCollectorA(): SensorDataSource {
        return permissionsManager
    }

    override fun getCollectorB(): RecordingManager {
        return recordingManager
    }

    override fun getCollectorC(): ProviderSource {
        return sensorRecorder
    }


    override fun getCollectorD(): TripStateProvider {
        return hardBrakeDetector
    }

    override fun getCollectorE(): RecorderController {
        return filterEngineManager
    }

    override fun getCollectorF(): SensorSession {
        return tickFileUploadManager
    }


    override fun getCollectorG(): DrivingStateListener {
        return manualStateManager
    }

    override fun getCollectorH(): TripStateSource {
        return sensorPlayback
    }

    override fun getSensorSettings(): CrashManager {
        return crashManager
    }

    // The coroutineScope suspends until every launched child completes, and a failure in one child
    // cancels its siblings and is rethrown here.
    override suspend fun run() {
        coroutineScope {
            launch {
                sensorRecorderRunner.flushPending()
            }
            launch {
                sensorPlaybackRunner.run()
            }
            launch {
                logoutDataReset.run()
            }

            launch {
                debugStateReporter.runSuspend()
            }
            launch {
                metricCollection.runSuspend()
            }
        }


    }

    override suspend fun enableSensorEngine(enable: Boolean) {
        // Config, state and the filter-engine config are read before the lock is taken, so the
        // mutex is not held while these calls suspend, and the disable path also builds a config.
        val sdkConfig = currentConfigProvider.getConfig()
        // first() takes only the current emission of the states flow and then stops collecting.
        val sdkStates = sdkConfiguration.states.first()
        val filterEngineConfig = filterEngineConfigurator.create(sdkConfig, sdkStates)

        mutex.withLock {
            Logger.logVerbose(
                this::class.java.simpleName,
                "enableSensorEngine called",
                mapOf("value" to enable.toString())
            )

            if (enable) {
                // A repeated enable(true) call does nothing, so workers are never launched twice
                // and the schedulers are never started twice.
                if (job == null) {
                    // The filter engine is told the dual-mode flag and its config before any
                    // worker starts.
                    filterEngineEnabler.onResult(sdkConfig.dualMode, filterEngineConfig)
                    // Launched in the injected scope, so these workers outlive this suspend call;
                    // cancelling this one parent job cancels all thirteen children.
                    job = scope.launch {

                        launch {
                            foregroundServiceController.run()
                        }
                        launch {
                            wakeupGeofencePlanter.run()
                        }

                        launch {
                            wakeupActivityManager.run()
                        }

                        launch {
                            wakeupBluetoothConnectivityManager.run()
                        }

                        launch {
                            shutdownActions.run()
                        }

                        launch {
                            heartbeatCoordinator.execute()
                        }

                        launch {
                            drivingStateController.run()
                        }

                        launch {
                            wakeLockController.run()
                        }

                        launch {
                            collectOnlyDataHandler.flush()
                        }
                        launch {
                            stateDataInserter.runSuspend()
                        }

                        launch {
                            recordingStateManager.refresh()
                        }

                        launch {
                            filterEngineConfigApplier.execute()
                        }

                        launch {
                            pipelineAssembly.write(sdkConfig)
                        }


                    }

                    // The two schedulers sit outside the job, so cancelling the job does not stop
                    // them, and the else branch stops them explicitly.
                    dailyHeartbeatScheduler.start()
                    tickPurgeScheduler.scheduleTickFilePurge()


                }
            } else {
                // This branch runs even when the engine was never enabled, so the schedulers and
                // uploads are stopped either way.
                tickPurgeScheduler.cancelTickFilePurge()
                dailyHeartbeatScheduler.stop()
                uploaderScheduler.clearData()
                tickUploadScheduler.resume()

                // cancelAndJoin waits until every child has finished, and because the mutex is
                // still held, a concurrent enable(true) cannot start new workers before the old
                // ones have ended.
                job?.cancelAndJoin()
                job = null
                // The filter engine is passed false in place of the dual-mode flag, and only after
                // all workers have stopped.
                filterEngineEnabler.onResult(false, filterEngineConfig)
            }
        }
    }
}
