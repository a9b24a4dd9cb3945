package app.sensor

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Subscribes to location updates from [FusedLocationProviderClient] and forwards them
 * to the producer scope until it is closed.
 *
 * @param fusedLocationClient - the fused location client to subscribe to
 * @param locationState - state for location provider
 * @param locationConfig - a configuration for location provider
 */
class FusedLocationFlow(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val locationConfig: SensorConfig,
    private val locationState: LocationProvider
) {
    /**
     * Suspends until the producer scope closes; location updates stay registered until then.
     */
    suspend operator fun invoke(producerScope: ProducerScope<AndroidLocation>) {
        val locationListener = LocationUpdatesCallback(
            locationState,
            locationConfig,
            producerScope
        )

        // Interval, sample rate and threshold all go through periodNanos before reaching the
        // request builder.
        val locationRequest = LocationRequest.Builder(
            locationConfig.mode,
            periodMillis(locationConfig.hertz)
        )
            .setMinUpdateIntervalMillis(periodMillis(locationConfig.sampleRate))
            .setWaitForAccurateLocation(locationConfig.isBatching)
            .setMaxUpdateDelayMillis(periodMillis(locationConfig.threshold))
            .build()

        // Subscribe the callback on the location provider's looper
        fusedLocationClient
            .requestLocationUpdates(
                locationRequest,
                locationListener,
                locationState.handlerProvider.handler.looper
            )

        // Runs the removal task once the consumer cancels or the channel closes, unregistering the
        // callback.
        producerScope.awaitClose(
            RemoveLocationUpdatesTask(
                fusedLocationClient,
                locationListener,
                producerScope
            )
        )
    }

    internal class RemoveLocationUpdatesTask(
        private val fusedLocationClient: FusedLocationProviderClient,
        private val callback: LocationUpdatesCallback,
        private val producerScope: ProducerScope<AndroidLocation>
    ) : () -> Unit {
        override fun invoke() {
            try {
                // Blocks the closing thread until the removal task completes.
                Tasks.await(fusedLocationClient.removeLocationUpdates(callback))
            } catch (e: Exception) {
                // Failures are logged and swallowed, so closing the flow never throws from here.
                Logger.logError(
                    producerScope::class.java.simpleName,
                    "Error removing location updates",
                    throwable = e
                )
            }
        }
    }

    // Forwards each received location to the producer scope
    internal class LocationUpdatesCallback(
        private val locationState: LocationProvider,
        private val locationConfig: SensorConfig,
        private val producerScope: ProducerScope<AndroidLocation>
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Null entries in the result are skipped.
            locationResult.locations.filterNotNull()
                .forEach { location ->
                    AndroidLocation(
                        location
                    ).let { latest ->
                        // Only update the state flow if it meets location quality requirements
                        if (locationConfig.isEnabled && latest.accuracy <= 50.0f) {
                            locationState.locationState.value = latest
                        }
                        // trySend does not suspend; a full or closed channel drops the location
                        // and the failure is logged.
                        trySendOrLog(producerScope.trySend(latest), "locationListener.fusedLocationFlow")
                    }
                }
        }
    }
}

// A rate in Hz as the period in ms that LocationRequest takes; -1 and 0 pass through as given, as in
// LocationProviderFlow.
private fun periodMillis(hertz: Double): Long = when (hertz) {
    -1.0 -> -1L
    0.0 -> 0L
    else -> Math.floor(1.0 / hertz * 1000.0).toLong()
}
