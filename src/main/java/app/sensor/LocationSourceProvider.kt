/*
 * Factory that returns the integerFlowSource of the SensorComponents from its provider, rejecting
 * null through checkNotNullFromProvides.
 */
package app.sensor

import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class LocationSourceProvider(
    val sensorDataSourcesProvider: Provider<SensorComponents>
): Factory<IntegerFlowSource> {
    override fun get(): IntegerFlowSource {
        val sensorDataSources = sensorDataSourcesProvider.get()
        return Preconditions.checkNotNullFromProvides(
            sensorDataSources.integerFlowSource)
    }
}
