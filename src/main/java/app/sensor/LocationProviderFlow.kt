/*
 * Registers Android location listeners for providers chosen from the config and forwards fixes
 * into a producer scope until that scope closes. collectLocations builds the provider list, picks
 * the listener each provider reports to, requests updates on the factory handler's looper, then
 * suspends in awaitClose, which unregisters both listeners. ProviderStatusLocationListener
 * forwards every fix and logs provider changes, while IgnoringLocationListener discards
 * everything.
 */
package app.sensor

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LocationProviderFlow(
    private val config: SensorConfig,
    private val factory: LocationProvider,
    private val locationManager: LocationManager
) {

    @Suppress("MissingPermission")
    suspend fun collectLocations(
        scope: ProducerScope<AndroidLocation>
    ) {
        // Each flag adds one provider on its own: batching adds GPS, recording adds network,
        // calibrated adds passive; with none set no updates are requested, yet the call still
        // suspends until the scope closes.
        val providerList = mutableListOf<String>()
        if (config.isBatching()) {
            providerList.add(LocationManager.GPS_PROVIDER)
        }
        if (config.isRecording()) {
            providerList.add(LocationManager.NETWORK_PROVIDER)
        }
        if (config.isCalibrated()) {
            providerList.add(LocationManager.PASSIVE_PROVIDER)
        }

        val ignoringLocationListener = IgnoringLocationListener()

        val providerStatusListener = ProviderStatusLocationListener(
            factory,
            config,
            scope,
            providerList
        )

        // With the passive provider on, GPS and network fixes go to a listener that drops them, so
        // only passive fixes reach the scope.
        val discardListener = if (config.isCalibrated()) ignoringLocationListener else providerStatusListener

        providerList.forEach { provider ->
            val minTime = when {
                config.getSampleRate() == -1.0 -> -1L

                config.getSampleRate() == 0.0 -> 0L

                else -> Math.floor(1.0 / config.getSampleRate() * 1000.0).toLong()
            }

            // The passive provider always reports to the status listener
            locationManager.requestLocationUpdates(
                provider,
                minTime,
                config.getScale(),
                if (provider == LocationManager.PASSIVE_PROVIDER) providerStatusListener else discardListener,
                factory.handlerProvider.handler.looper
            )
        }

        // Removing both listeners covers either choice of discardListener.
        scope.awaitClose {
            locationManager.removeUpdates(providerStatusListener)
            locationManager.removeUpdates(ignoringLocationListener)
        }
    }

    private class ProviderStatusLocationListener(
        private val factory: LocationProvider,
        private val config: SensorConfig,
        private val scope: ProducerScope<AndroidLocation>,
        private val providers: List<String>
    ) : LocationListener {

        override fun onLocationChanged(location: Location) {
            val androidLocation = AndroidLocation(location)
            // Only fixes with accuracy of 50 or less update the shared locationState, and only
            // while the config is enabled; every fix is still offered to the scope through the
            // non-suspending trySend, whose result goes to trySendOrLog.
            if (config.isEnabled() && androidLocation.accuracy <= 50) {
                factory.locationState.value = androidLocation
            }
            trySendOrLog(scope.trySend(androidLocation), "LocationProvider.locationManagerFlow")
        }

        /**
         * Provider events are logged only for providers in this listener's list; a disabled
         * provider is logged as an error.
         */
        override fun onProviderDisabled(provider: String) {
            if (provider in providers) {
                Logger.logError(
                    this::class.java.simpleName,
                    "Permission unauthorized",
                    hashMapOf("collector" to factory.javaClass.simpleName),
                    null
                )
            }
        }

        override fun onProviderEnabled(provider: String) {
            if (provider in providers) {
                Logger.logInfo(
                    this::class.java.simpleName,
                    "onProviderEnabled() $provider Location Provider enabled",
                    emptyMap(),
                    null
                )
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            if (provider in providers) {
                if (status != android.location.LocationProvider.AVAILABLE) {
                    Logger.logInfo(
                        this::class.java.simpleName,
                        "onStatusChanged() $provider Provider Status Changed to $status with bundle ${extras.toString()}",
                        emptyMap(),
                        null
                    )
                }
            }
        }
    }

    private class IgnoringLocationListener : LocationListener {
        override fun onLocationChanged(ignored: Location) = Unit

        override fun onProviderDisabled(provider: String) = Unit

        override fun onProviderEnabled(provider: String) = Unit

        override fun onStatusChanged(name: String?, status: Int, bundle: Bundle?) = Unit
    }
}
