/*
 * Injection factory that reads sensorEngineMode from the InternalEngineConfiguration obtained on
 * each get(); a null mode fails injection.
 */
package app.sensor

import app.core.SensorEngineMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorEngineModeProvider constructor(
    engineConfigurationProvider: Factory<InternalEngineConfiguration>
) : Factory<SensorEngineMode> {
    private val engineConfigurationProvider: Provider<InternalEngineConfiguration> = engineConfigurationProvider

    override fun get(): SensorEngineMode =
        Preconditions.checkNotNullFromProvides(engineConfigurationProvider.get().sensorEngineMode)
}
