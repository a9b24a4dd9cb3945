/*
 * Dagger factory that hands the ConnectionState from its provider to a new WarmupConfigFactory
 * whenever get() is called.
 */
package app.sensor;

import dagger.internal.Factory;

public final class WarmupConfigFactoryProvider implements Factory {
    public final javax.inject.Provider<ConnectionState> connectionStateProvider;

    public WarmupConfigFactoryProvider(javax.inject.Provider<ConnectionState> connectionStateProvider) {
        this.connectionStateProvider = connectionStateProvider;
    }

    @Override
    public final Object get() {
        return new WarmupConfigFactory(connectionStateProvider.get());
    }
}
