/*
 * Dagger factory that wraps the ProviderSet from its provider in a new NoLoTripStateProvider on
 * each get().
 */
package app.sensor;

import dagger.internal.Factory;

public final class NoLoTripStateProviderFactory implements Factory {

    public final javax.inject.Provider<ProviderSet> providerSetProvider;

    public NoLoTripStateProviderFactory(javax.inject.Provider<ProviderSet> providerSetProvider) {
        this.providerSetProvider = providerSetProvider;
    }

    @Override
    public final Object get() {
        return new NoLoTripStateProvider(providerSetProvider.get());
    }
}
