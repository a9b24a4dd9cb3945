/*
 * Dagger factory that builds a SelfConfiguringInternalEngine around a SensorRepository. On each
 * get() it pulls the delegate, the init configuration, the config publisher and the SDK state
 * source from their providers.
 */
package app.sensor

import app.core.StateSource
import dagger.internal.Factory
import javax.inject.Provider
class EngineProvider(
    private val delegateProvider: Provider<SensorRepository>,
    private val initConfigurationProvider: Provider<InternalEngineConfiguration>,
    private val configPublisherProvider: Provider<ResultListener>,
    private val sdkConfigurationProvider: Provider<StateSource>
) : Factory<SensorRepository> {

    override fun get(): SensorRepository {
        val delegate = delegateProvider.get()
        val initConfiguration = initConfigurationProvider.get()
        val currentConfigPublisher = configPublisherProvider.get()
        val sdkConfiguration = sdkConfigurationProvider.get()

        // The argument order differs from the field order: the publisher comes before the init
        // configuration, so keep this in line with the constructor.
        return SelfConfiguringInternalEngine(
            delegate,
            currentConfigPublisher,
            initConfiguration,
            sdkConfiguration
        )
    }
}
