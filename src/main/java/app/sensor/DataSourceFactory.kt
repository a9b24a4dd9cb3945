package app.sensor

import app.inject.Factory
import app.inject.Preconditions
import app.inject.Provider

internal class DataSourceFactory(
    private val sensorDataSourcesProvider: Provider<SensorComponents>
) : Factory<ChangeObserver> {

    /**
     * Each call reads changeObserver from the SensorComponents the provider returns.
     */
    override fun get() = Preconditions.checkNotNull(
        sensorDataSourcesProvider.get().changeObserver
    )
}
