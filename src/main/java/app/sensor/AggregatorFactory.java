/*
 * Builds a new SensorStateHolder on each get() call. It fetches a connection state and an engine
 * configuration from their own providers at that moment, so nothing is cached between calls.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AggregatorFactory implements Factory {
    public final Provider<ConnectionState> firstProvider;
    public final Provider<InternalEngineConfiguration> secondProvider;

    public AggregatorFactory(Provider<ConnectionState> firstProvider, Provider<InternalEngineConfiguration> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        ConnectionState connectionState = this.firstProvider.get();
        InternalEngineConfiguration engineConfiguration = this.secondProvider.get();
        // The argument order matches the provider order: the connection state first, then the
        // engine configuration.
        return new SensorStateHolder(connectionState, engineConfiguration);
    }
}
