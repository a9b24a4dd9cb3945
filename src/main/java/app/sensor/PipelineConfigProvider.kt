/*
 * Injection factory that reads the upload configuration from the InternalEngineConfiguration
 * obtained on each get(), failing injection when that property is null.
 */
package app.sensor

import app.core.SensorEngineUploadConfiguration
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PipelineConfigProvider constructor(
    internalEngineConfiguration: Factory<InternalEngineConfiguration>
) : Factory<SensorEngineUploadConfiguration> {
    private val internalEngineConfiguration: Provider<InternalEngineConfiguration> = internalEngineConfiguration

    override fun get(): SensorEngineUploadConfiguration =
        Preconditions.checkNotNullFromProvides(internalEngineConfiguration.get().sensorEngineUploadConfiguration)
}
