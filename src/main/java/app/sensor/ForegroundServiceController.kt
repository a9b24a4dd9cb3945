/*
 * Switches a foreground service from four state streams: SDK configuration, recording status,
 * geofence planting state and a wakeup count. run merges them into one of three actions, drops
 * repeats, delays Stop by five seconds and passes each surviving action to
 * updateForegroundService, which calls serviceManager and logs the outcome. Stop is applied again
 * when the flow ends.
 */
package app.sensor

import app.core.StateSource
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ForegroundServiceControllerImpl(
    private val sdkConfiguration: StateSource,
    private val recordingManager: InternalRecordingManager,
    private val wakeupGeofencePlanter: ActivityFlowProvider,
    private val serviceManager: Toggleable,
    private val wakeupManager: WakeupManager
) : SuspendableRunnable {

    private enum class Action {
        ImmediateStart,
        SafeStart,
        Stop
    }

    private val PlantingState.isPlanting: Boolean
        get() = this == PlantingState.Planting

    override suspend fun run() {
        // combine emits nothing until all four sources have emitted once. The planter stream is
        // seeded with false so it cannot hold this back. A missing wakeup_always_foreground key
        // counts as true, so Stop needs that key set to a falsy value.
        combine(
            sdkConfiguration.states.map { config ->
                config["wakeup_always_foreground"].asTruthy() ?: true
            },
            recordingManager.statusFlow.map { state -> state.isForeground },
            wakeupGeofencePlanter.stateFlow.map { it.isPlanting }.onStart { emit(false) },
            wakeupManager.flow.map { it.toInt() > 0 }
        ) { alwaysForeground, isRecording, geofenceActive, wakeupAlways ->
            when {
                // The first match wins, so wakeupAlways with all else false gives ImmediateStart;
                // Stop needs all four flags false.
                wakeupAlways -> Action.ImmediateStart
                alwaysForeground -> Action.SafeStart
                isRecording -> Action.SafeStart
                geofenceActive -> Action.SafeStart
                else -> Action.Stop
            }
        }.distinctUntilChanged().debounce { action ->
            // Stopping waits 5 seconds; starting applies at once
            when (action) {
                // A Stop is dropped if another action arrives within 5 s, so SafeStart, Stop,
                // SafeStart yields SafeStart twice, which the second distinctUntilChanged
                // collapses.
                Action.Stop -> 5000L
                Action.SafeStart -> 0L
                Action.ImmediateStart -> 0L
            }
        }.distinctUntilChanged().onCompletion {
            // Runs on normal end, error or cancellation of the flow, so leaving run sends Stop.
            updateForegroundService(Action.Stop)
        }.collect {
            updateForegroundService(it)
        }
    }

    private fun updateForegroundService(action: Action) {
        // Failures from logging or serviceManager are caught and logged as warnings, so one failed
        // update does not end collection in run.
        kotlin.runCatching {
            Logger.logInfo(
                this::class.java.simpleName,
                "updateForegroundService",
                mapOf("action" to action.name),
                null
            )
            when (action) {
                Action.ImmediateStart -> serviceManager.setEnabled(true)
                Action.SafeStart -> serviceManager.setEnabled(false)
                Action.Stop -> serviceManager.start()
            }
        }.onFailure {
            Logger.logWarning(
                this::class.java.simpleName,
                "updateForegroundService failed",
                emptyMap(),
                throwable = it
            )
        }
    }
}
