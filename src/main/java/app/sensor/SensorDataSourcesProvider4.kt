/*
 * Dagger factory that fetches SensorComponents and returns its sensorProvider property, throwing
 * when that property is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorDataSourcesProvider4(
    private val sensorDataSourcesProvider: Provider<SensorComponents>
) : Factory<SensorProvider?> {
    override fun get(): SensorProvider {
        val provider = sensorDataSourcesProvider.get()
        return Preconditions.checkNotNullFromProvides<SensorProvider>(provider.sensorProvider)
    }
}
