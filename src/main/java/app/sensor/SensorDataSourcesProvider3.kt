package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class SensorDataSourcesProvider3(
    private val sensorDataSources: Provider<SensorComponents>
) : Factory<H6Repository> {

    override fun get(): H6Repository {
        // Resolves the components on every call and returns their h6Repository.
        return sensorDataSources.get().h6Repository
    }
}
