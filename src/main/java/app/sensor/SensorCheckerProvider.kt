package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class SensorCheckerProvider(
    sensorCheckerProvider: SensorManagerFactory2,
) : Factory<ConnectionState> {
    private val sensorCheckerProvider: Provider<SensorAvailabilityImpl> = sensorCheckerProvider

    /**
     * Every call delegates to the provider, returning a SensorAvailabilityImpl as ConnectionState.
     */
    override fun get(): ConnectionState = sensorCheckerProvider.get()
}
