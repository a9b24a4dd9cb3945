/*
 * Dagger factory that creates a new SensorStateProvider on each get from a ConnectionState and an
 * InternalEngineConfiguration, both fetched from their providers when get runs and passed in that
 * order.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorStateProviderFactory implements Factory {

    public final Provider<ConnectionState> connectionStateProvider;
    public final Provider<InternalEngineConfiguration> engineConfigurationProvider;

    public SensorStateProviderFactory(Provider<ConnectionState> connectionStateProvider, Provider<InternalEngineConfiguration> engineConfigurationProvider) {
        this.connectionStateProvider = connectionStateProvider;
        this.engineConfigurationProvider = engineConfigurationProvider;
    }

    @Override
    public final Object get() {
        return new SensorStateProvider(
                connectionStateProvider.get(),
                engineConfigurationProvider.get()
        );
    }

}
