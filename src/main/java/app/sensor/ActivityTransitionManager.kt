/*
 * Registers for Google Play services activity-transition updates that arrive as a broadcast to
 * RecordingServiceStarterReceiver, and removes them again. start() first checks the
 * activity-recognition permission, then builds and sends the request; stop() repeats the same
 * check before unregistering. Both use the one lazily built PendingIntent, so the removal matches
 * the registration. Failures are logged and never rethrown, so callers see no error from either
 * method.
 */
package app.sensor

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver

class ActivityTransitionManager(
    private val context: Context,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    private val activityRecognitionClient: ActivityRecognitionClient
) : Lifecycle2 {

    /**
     * Built on first use and then reused, so start() and stop() hand Play services the same
     * PendingIntent. Request code 0 with FLAG_UPDATE_CURRENT means a matching existing broadcast
     * intent is reused rather than duplicated. The explicit class makes the broadcast go only to
     * the starter receiver.
     */
    private val pendingIntent: PendingIntent by lazy {
        Intent().apply {
            action = "com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND"
            setClass(context, RecordingServiceStarterReceiver::class.java)
        }.let {
            PendingIntent.getBroadcast(context, 0, it, PendingIntentFlags.IMMUTABLE_FLAG or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    override fun start() {
        // The permission name depends on SDK level: the platform ACTIVITY_RECOGNITION permission
        // on Q and later, the Play services permission string on earlier versions.
        when (permissionChecker.hasPermission(
            if (buildMaster.isAtLeastQ()) {
                Manifest.permission.ACTIVITY_RECOGNITION
            } else {
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
            }
        )) {
            true -> {
                // The try only catches exceptions thrown while the request is being built or sent;
                // a request that fails later inside the returned Task goes to logRequestFailure
                // instead.
                try {
                    requestTransitionUpdates()
                    Logger.logVerbose(
                        tag = ActivityTransitionManager::class.java.simpleName,
                        message = "Requested instant activity transition updates",
                        attributes = mapOf()
                    )
                } catch (ex: Throwable) {
                    Logger.logWarning(
                        tag = ActivityTransitionManager::class.java.simpleName,
                        message = "Exception requesting activity transition updates",
                        attributes = mapOf(),
                        throwable = ex
                    )
                }
            }
            false -> {
                // Without the permission no request is sent, and the only trace is this error log.
                Logger.logError(
                    tag = ActivityTransitionManager::class.java.simpleName,
                    message = "Permission ACTIVITY_RECOGNITION missing",
                    attributes = mapOf()
                )
            }
        }
    }

    /**
     * The lint suppression depends on the permission check in start(); calling this method
     * directly skips that check.
     */
    @SuppressLint("MissingPermission")
    fun requestTransitionUpdates() {
        // Five activity types; each one gets an enter and an exit transition below.
        val activityTypes = intArrayOf(
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.ON_BICYCLE,
            DetectedActivity.STILL,
            DetectedActivity.WALKING,
            DetectedActivity.RUNNING
        )
        val activityTransitionTypes = intArrayOf(
            ActivityTransition.ACTIVITY_TRANSITION_ENTER,
            ActivityTransition.ACTIVITY_TRANSITION_EXIT
        )

        // The nested loops give 5 × 2 = 10 transitions in type-major order: IN_VEHICLE enter,
        // IN_VEHICLE exit, ON_BICYCLE enter, and so on through RUNNING exit. toList() hands the
        // request a read-only copy.
        val activityTransitions: List<ActivityTransition> = mutableListOf<ActivityTransition>().also { transitions ->
            activityTypes.forEach { type ->
                activityTransitionTypes.forEach { transitionType ->
                    ActivityTransition.Builder()
                        .setActivityTransition(transitionType)
                        .setActivityType(type)
                        .build()
                        .also(transitions::add)
                }
            }
        }.toList()

        ActivityTransitionRequest(activityTransitions)
            .let {
                // Only failure is observed on the returned Task; success is not logged here,
                // because start() logs right after this call returns.
                activityRecognitionClient.requestActivityTransitionUpdates(it, pendingIntent)
                    .addOnFailureListener(::logRequestFailure)
            }
    }

    /**
     * Mirrors start(): without the permission it silently does nothing, so no removal is
     * attempted.
     */
    override fun stop() {
        when (permissionChecker.hasPermission(
            if (buildMaster.isAtLeastQ()) {
                Manifest.permission.ACTIVITY_RECOGNITION
            } else {
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
            }
        )) {
            true -> {
                try {
                    // If start() never ran, reading pendingIntent here creates it for the first
                    // time just to remove it.
                    activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent)
                } catch(ex: Throwable) {
                    Logger.logWarning(
                        tag = ActivityTransitionManager::class.java.simpleName,
                        message = "Failed to cancel activity transition updates",
                        attributes = mapOf(),
                        throwable = ex
                    )
                }
            }
            false -> Unit
        }
    }

    companion object {
        /**
         * A companion function so it can be passed as a method reference to addOnFailureListener.
         */
        private fun logRequestFailure(exception: Exception) {
            Logger.logWarning(
                tag = ActivityTransitionManager::class.java.simpleName,
                message = "Failed to request activity transition updates",
                attributes = mapOf(),
                throwable = exception
            )
        }
    }
}
