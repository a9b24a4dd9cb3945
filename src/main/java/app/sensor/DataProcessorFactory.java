/*
 * Dagger factory that makes a new StandbyFlowProvider on every get, reading the current value from
 * each of its three providers.
 */
package app.sensor;

import app.core.ProviderSource;
import app.core.TripStateSource;

public final class DataProcessorFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<InternalEngineConfiguration> configProvider;
    public final javax.inject.Provider<ProviderSource> sourceProvider;
    public final javax.inject.Provider<TripStateSource> tripStateProvider;

    public DataProcessorFactory(javax.inject.Provider<ProviderSource> sourceProvider, javax.inject.Provider<TripStateSource> tripStateProvider, javax.inject.Provider<InternalEngineConfiguration> configProvider) {
        this.sourceProvider = sourceProvider;
        this.tripStateProvider = tripStateProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Arguments go in source, trip state, configuration order, not field declaration order;
        // nothing is cached, so each call yields a distinct instance.
        return new StandbyFlowProvider(this.sourceProvider.get(), this.tripStateProvider.get(), this.configProvider.get());
    }
}
