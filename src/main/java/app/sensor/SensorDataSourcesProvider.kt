/*
 * Dagger factory that resolves SensorComponents on each get() and returns its audioStateSource,
 * throwing if that is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorDataSourcesProvider(
    private val sensorDataSourcesProvider: Provider<SensorComponents>,
) : Factory<AudioStateSource> {

    override fun get(): AudioStateSource =
        Preconditions.checkNotNullFromProvides(sensorDataSourcesProvider.get().audioStateSource)
}
