/*
 * Injection factory that extracts the kinematics source from the injected SensorComponents and
 * fails injection if that member is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorDataSourceProvider2 constructor(
    private val sensorDataSources: Provider<SensorComponents>
) : Factory<KinematicsSource> {

    override fun get(): KinematicsSource {
        val sources: SensorComponents = sensorDataSources.get()

        return Preconditions.checkNotNullFromProvides(sources.kinematicsSource)
    }
}
