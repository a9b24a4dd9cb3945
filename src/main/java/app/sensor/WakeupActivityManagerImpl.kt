/*
 * Keeps Play services activity-transition updates registered only while both the configuration and
 * the recording state allow it. run combines a flag taken from configuration with a flag taken
 * from the recording mode, and each distinct change restarts runWithErrorHandling, which wraps one
 * attempt in a retrying flow. An attempt first submits the activity-recognition permission. If
 * enabled, it then registers transitions against one shared PendingIntent and suspends until
 * cancelled. Its finally block removes the registration, so disabling, a new combined value or job
 * cancellation all end with updates removed.
 */
package app.sensor

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.core.StateSource
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupActivityReceiver
import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class WakeupActivityManagerImpl(
    private val context: Context,
    private val permissionWatcher: DataUploader,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val dispatcherProvider: TrackerComponents,
    private val sdkConfiguration: StateSource,
    private val recordingManager: InternalRecordingManager,
    private val retryConfiguration: DefaultConfiguration,
    private val buildMaster: BuildMaster
) : SuspendableJob {

    /**
     * Lazy, so request and removal use the same PendingIntent object. Request code 0 with
     * FLAG_UPDATE_CURRENT makes a later getBroadcast for this receiver update the existing intent
     * rather than add another.
     */
    private val pendingIntent by lazy {
        val intent = Intent(context, WakeupActivityReceiver::class.java)
        PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntentFlags.defaultFlags or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override suspend fun run() = withContext(dispatcherProvider.io) {
        val sdkEnabledFlow = sdkConfiguration.states.mapToSdkEnabled()
        val foregroundFlow = recordingManager.statusFlow.mapToForeground()
        // combine emits once both flows have a value. distinctUntilChanged drops repeats such as
        // true then true. collectLatest cancels the running attempt when the value flips, which
        // triggers the removal in runWithRetries.
        sdkEnabledFlow
            .combine(foregroundFlow) { sdkEnabled, foreground -> sdkEnabled && foreground }
            .distinctUntilChanged()
            .collectLatest(::runWithErrorHandling)
    }

    private suspend fun runWithErrorHandling(enabled: Boolean) {
        try {
            // The flow emits the single result of one attempt, so retryWhen, using the predicate
            // from retryConfiguration, can collect it again. Exceptions it stops retrying reach
            // the Throwable branch and are only logged.
            flow { emit(RunWithErrorHandlingSuspend(this@WakeupActivityManagerImpl, enabled)()) }
                .retryWhen(retryConfiguration.retry)
                .collect()
        } catch (c: CancellationException) {
            Logger.logInfo(this::class.java.simpleName, "Wakeup activity manager retry cancelled", emptyMap(), null)
        } catch (t: Throwable) {
            Logger.logDebug(this::class.java.simpleName, "Wakeup activity manager gave up", emptyMap(), t)
        }
    }

    internal suspend fun runWithRetries(enabled: Boolean) {
        // This is called before the try, so a failure here skips removeActivityUpdates.
        waitForPermission()
        try {
            Logger.logInfo(this::class.java.simpleName, "running", emptyMap(), null)

            // When disabled, the body does nothing, but the finally block still removes updates,
            // clearing any earlier registration made under the same PendingIntent.
            if (enabled) {
                requestActivityUpdates()
                // Keeps the registration live until the coroutine is cancelled, for example when
                // collectLatest receives a new value.
                awaitCancellation()
            }
        } finally {
            removeActivityUpdates()
            Logger.logInfo(this::class.java.simpleName, "running done", emptyMap(), null)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun removeActivityUpdates() {
        try {
            activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent).await()
            Logger.logInfo(this::class.java.simpleName, "removed activity updates", emptyMap(), null)
        } catch (cause: CancellationException) {
            Logger.logInfo(this::class.java.simpleName, "Wakeup activity manager remove updates cancelled", emptyMap(), null)
            // Rethrown so cancellation keeps propagating to the caller.
            throw cause
        } catch (cause: Throwable) {
            DelegatingLogger.logWarning(this::class.java.simpleName, "Removing activity transition updates failed", emptyMap(), cause)
            throw cause
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun requestActivityUpdates() {
        try {
            val request = buildActivityRequest()
            activityRecognitionClient.requestActivityTransitionUpdates(request, pendingIntent).await()
            Logger.logInfo(this::class.java.simpleName, "requested activity updates", emptyMap(), null)
        } catch (cause: CancellationException) {
            Logger.logInfo(this::class.java.simpleName, "Wakeup activity manager request updates cancelled", emptyMap(), null)
            throw cause
        } catch (cause: Throwable) {
            // As in the other helpers, failures are rethrown after logging so the surrounding
            // retryWhen can decide whether to try again.
            DelegatingLogger.logWarning(this::class.java.simpleName, "Requesting activity transition updates failed", emptyMap(), cause)
            throw cause
        }
    }

    @SuppressLint("InlinedApi")
    private suspend fun waitForPermission() {
        try {
            // Suspends until permissionWatcher.submit returns. On Android Q and up the request
            // uses the platform ACTIVITY_RECOGNITION permission; older versions use the Play
            // services permission string instead.
            permissionWatcher.submit(
                listOf(
                    Manifest.permission.ACTIVITY_RECOGNITION.let { permission ->
                        if (buildMaster.isAtLeastQ()) {
                            permission
                        } else {
                            "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
                        }
                    }
                )
            )
            Logger.logInfo(this::class.java.simpleName, "got permission", emptyMap(), null)
        } catch (cause: CancellationException) {
            Logger.logInfo(this::class.java.simpleName, "Wakeup activity manager wait for permission cancelled", emptyMap(), null)
            throw cause
        } catch (cause: Throwable) {
            DelegatingLogger.logWarning(this::class.java.simpleName, "Failed waiting for permission", emptyMap(), cause)
            throw cause
        }
    }

    private fun buildActivityRequest(): ActivityTransitionRequest {
        val listOfEvents = listOf(
            ActivityTransition.ACTIVITY_TRANSITION_ENTER,
            ActivityTransition.ACTIVITY_TRANSITION_EXIT
        )

        // Pairs each of the two activity types with each of the two events: IN_VEHICLE and
        // ON_BICYCLE, each with ENTER and EXIT, giving four transitions.
        return ActivityTransitionRequest(
            listOf(
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE
            ).flatMap { actType -> // map to List<ActivityTransition>
                listOfEvents.map { transition ->
                    ActivityTransition.Builder()
                        .setActivityType(actType)
                        .setActivityTransition(transition)
                        .build()
                }
            }
        )
    }

    // wakeup_activity_recognition && !wakeup_always_foreground && foreground state ==> requestActivityUpdates
    // both keys default to true when missing

    private val Map<String, Any?>.wakeupActivityRecognition: Boolean?
        get() = BooleanCaster.cast(get("wakeup_activity_recognition"))

    /**
     * BooleanCaster.cast can yield null, which mapToSdkEnabled replaces with true.
     */
    private val Map<String, Any?>.wakeupForeground: Boolean?
        get() = BooleanCaster.cast(get("wakeup_always_foreground"))

    private fun Flow<Map<String, Any?>>.mapToSdkEnabled() = map { state ->
        val mustRecord = state.wakeupForeground ?: true
        val enabled = state.wakeupActivityRecognition ?: true
        // Example: wakeup_activity_recognition true and wakeup_always_foreground false give true
        // && !false = true. With both keys missing, the result is true && !true = false.
        enabled && !mustRecord
    }

    /**
     * True when the configured mode uses wakeup. This is the second input to the combine in run.
     */
    private fun Flow<ConfiguredState>.mapToForeground() = map { state ->
        state.stateConfigParams.configuredMode.usesWakeup
    }
}
