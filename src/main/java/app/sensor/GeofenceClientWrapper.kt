/*
 * Adds geofences through Play services and exposes the resulting transition broadcasts as a Flow.
 * Collecting registers a package-scoped receiver for a private action, plants the geofences with a
 * PendingIntent that fires that action, and wraps each decoded GeofencingEvent as a
 * SensorSnapshot. Ending the collection unregisters the receiver and removes the geofences. If
 * planting fails, the flow is cancelled.
 */
package app.sensor

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@SuppressLint("WrongConstant")
public class GeofenceClientWrapper(
    private val context: Context,
    private val geofenceClient: GeofencingClient,
    private val handlerProvider: HandlerProvider
) : LocationRequester {

    /**
     * Shared by addGeofences and removeGeofences, so removal targets the geofences planted here.
     * It is mutable so Play services can add the event data to the intent, and setPackage limits
     * delivery to this app.
     */
    private val pendingIntent: PendingIntent by lazy {
        Intent(ACTION_GEOFENCE_UPDATE).setPackage(context.packageName).let { intent ->
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.FLAG_MUTABLE_INTENT)
        }
    }

    @RequiresPermission(ACCESS_FINE_LOCATION)
    override fun requestLocationUpdates(requests: GeofencingRequest): Flow<GeofenceEvent2> {
        return callbackFlow {
            val receiver = object : BroadcastReceiver() {
                // If the intent is null or cannot be decoded into a GeofencingEvent, the broadcast
                // is skipped and nothing is emitted.
                override fun onReceive(context: Context, intent: Intent?) {
                    intent?.let {
                        GeofencingEvent.fromIntent(it)
                    }?.let {
                        SensorSnapshot(it)
                    }?.also { snapshot ->
                        trySendOrLog(trySend(snapshot), "GoogleGeofenceClientWrapper.observeEvents")
                    }
                }
            }

            // From Tiramisu on, a receiver registered at runtime must state whether it is
            // exported; NOT_EXPORTED keeps other apps from sending this action to it. Earlier
            // versions use the overload without flags. Both run onReceive on the supplied handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    GEOFENCE_FILTER,
                    null,
                    handlerProvider.getHandler(),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, GEOFENCE_FILTER, null, handlerProvider.getHandler())
            }

            // Planting starts only after the receiver is registered, so an event that fires right
            // after planting is not lost.
            geofenceClient.addGeofences(requests, pendingIntent).apply {
                addOnFailureListener { onPlantFailure(this@callbackFlow, it) }
                addOnSuccessListener {
                    Logger.logVerbose(
                        tag = this::class.java.simpleName,
                        message = "Geofence planted",
                        attributes = mapOf()
                    )
                }
            }

            // Runs on normal completion and on cancellation, including the cancel issued from
            // onPlantFailure.
            awaitClose {
                context.unregisterReceiver(receiver)
                geofenceClient.removeGeofences(pendingIntent)
            }
        }
    }

    private fun Task<Void>.onPlantFailure(scope: ProducerScope<GeofenceEvent2>, exception: Exception) {
        Logger.logWarning(
            tag = this::class.java.simpleName,
            message = "Failed to plant geofence",
            hashMapOf("reason" to "addOnFailureListener"),
            exception
        )

        // Cancelling the producer scope ends the collector's flow with this exception, which then
        // triggers the cleanup in awaitClose.
        scope.cancel(ScopeCancellationException())
    }

    private companion object {
        /**
         * The action is derived from the class name, so it stays unique to this wrapper and
         * matches both the PendingIntent and the filter.
         */
        val ACTION_GEOFENCE_UPDATE =
            "${GeofenceClientWrapper::class.java.canonicalName}.internal.android.intent.action.GEOFENCE_UPDATE"
        val GEOFENCE_FILTER = IntentFilter(ACTION_GEOFENCE_UPDATE)
    }
}
