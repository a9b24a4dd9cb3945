/*
 * Dagger factory that creates a UbiDrivingConfigFactory from a ConnectionState and a
 * ConfigProvider. Both providers are queried anew on every get call, so each call yields a
 * separate factory.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairProvider implements Factory {
    public final Provider<ConnectionState> connectionStateProvider;
    public final Provider<ConfigProvider> configProvider;

    public PairProvider(Provider<ConnectionState> connectionState, Provider<ConfigProvider> config) {
        this.connectionStateProvider = connectionState;
        this.configProvider = config;
    }

    @Override
    public final Object get() {
        return new UbiDrivingConfigFactory(this.connectionStateProvider.get(), this.configProvider.get());
    }
}
