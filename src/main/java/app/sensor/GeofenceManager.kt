/*
 * Arms and clears a one-off geofence around the device's last known location, and the geofence
 * fires a broadcast at a recording-service starter receiver. stop() asks the lazily obtained fused
 * client for the last location, and when it arrives requestGeofence registers a 10 km fence that
 * lasts five minutes. start() removes every fence tied to the same PendingIntent. Both steps only
 * log unless fine location permission is granted, and the removal can match the earlier
 * registration because both share one lazy PendingIntent.
 */
package app.sensor

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import com.dratetec.mobilesdk.sensorengine.internal.service.RecordingServiceStarterReceiver
import java.util.concurrent.TimeUnit

class GeofenceManager(
    private val context: Context,
    private val permissionChecker: PermissionChecker,
    fusedLocationClientProvider: SessionSource,
    private val geofenceClient: com.google.android.gms.location.GeofencingClient
) : Lifecycle2 {

    /**
     * Built once and reused, so add and remove calls pass the same PendingIntent; request code 0
     * plus the explicit action and receiver class identify it.
     */
    private val pendingIntent: Lazy<PendingIntent> = lazy {
        PendingIntent.getBroadcast(
            context,
            0,
            Intent().apply {
                action = "com.dratetec.mobilesdk.sensorengine.ACTION_START_FOREGROUND"
                setClass(context, RecordingServiceStarterReceiver::class.java)
            },
            PendingIntentFlags.defaultFlags or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The session is fetched on first use only; a null result is logged once and cached, so later
     * lookups silently do nothing.
     */
    private val fusedLocationClient = lazy {
        val session = fusedLocationClientProvider.getSession()
        if (session == null) {
            Logger.logError(javaClass.simpleName, "No FusedLocationProviderClient", emptyMap(), null)
        }
        session
    }

    override fun start() {
        if (permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                geofenceClient.removeGeofences(pendingIntent.value)
            } catch (t: Throwable) {
                Logger.logWarning(javaClass.simpleName, "Failed to cancel geofence", emptyMap(), t)
            }
        }
    }

    override fun stop() {
        if (permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                // Only the synchronous start of the lookup is inside this try; failures in the
                // asynchronous listeners are logged by those listeners, and the verbose message
                // below is written before any location arrives.
                fetchLastLocation()
                Logger.logVerbose(javaClass.simpleName, "Requested instant geofence", emptyMap(), null)
            } catch (t: Throwable) {
                Logger.logWarning(javaClass.simpleName, "Exception requesting geofence", emptyMap(), t)
            }
        } else {
            Logger.logError(javaClass.simpleName, "Permission ACCESS_FINE_LOCATION missing", emptyMap(), null)
        }
    }

    @SuppressLint("MissingPermission")
    fun fetchLastLocation() {
        // When the client is null the safe-call chain skips both listeners, so no geofence is
        // requested and nothing more is logged.
        fusedLocationClient.value?.lastLocation?.addOnSuccessListener {
            if (it != null) {
                requestGeofence(it)
            } else {
                Logger.logError(javaClass.simpleName, "No last location", emptyMap(), null)
            }
        }?.addOnFailureListener {
            Logger.logError(javaClass.simpleName, "Failed to get last location", emptyMap(), it)
        }
    }

    @SuppressLint("MissingPermission")
    fun requestGeofence(location: Location) {
        // Single geofence of 10 km around the last known location
        val geofence = com.google.android.gms.location.Geofence.Builder()
            .setRequestId("INSTANT_GEOFENCE")
            .setExpirationDuration(geofenceExpirationMillis)
            .setCircularRegion(location.latitude, location.longitude, 10000.0f)
            .setTransitionTypes(1)
            .setLoiteringDelay(0)
            .build()
        val geofenceRequest = com.google.android.gms.location.GeofencingRequest.Builder()
            .addGeofence(geofence)
            .setInitialTrigger(1)
            .build()
        geofenceClient.addGeofences(geofenceRequest, pendingIntent.value)
            .addOnFailureListener {
                Logger.logWarning(javaClass.simpleName, "Failed to request geofence", emptyMap(), it)
            }
    }

    companion object {
        @JvmField
        val geofenceExpirationMillis = TimeUnit.MINUTES.toMillis(5L)
    }
}
