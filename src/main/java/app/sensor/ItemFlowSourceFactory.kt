/*
 * Factory that returns the itemFlowSource of the SensorComponents from its provider, rejecting
 * null through checkNotNullFromProvides.
 */
package app.sensor

import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class ItemFlowSourceFactory(
    val sensorDataSourcesProvider: Provider<SensorComponents>
) : Factory<ItemFlowSource> {

    override fun get(): ItemFlowSource {
        val sensorDataSources = sensorDataSourcesProvider.get()
        return Preconditions.checkNotNullFromProvides(
            sensorDataSources.itemFlowSource
        )
    }
}
