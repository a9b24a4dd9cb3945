package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class SensorDataSourcesProvider3(
    private val sensorDataSources: Provider<SensorComponents>
) : Factory<LocationRequester> {

    override fun get(): LocationRequester {
        // Resolves the components on every call and returns their locationRequester.
        return sensorDataSources.get().locationRequester
    }
}
