/*
 * Supplies Dagger with the changeObserver of each SensorComponents the provider returns, and fails
 * if it is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DataSourceFactory(
    private val sensorDataSourcesProvider: Provider<SensorComponents>
) : Factory<ChangeObserver> {

    override fun get() = Preconditions.checkNotNull(
        sensorDataSourcesProvider.get().changeObserver
    )
}
