/*
 * Dagger factory that builds a new ManualStateRequestHandler on each get, taking a
 * ManualStateRequests and a StateStore from their providers at that moment; neither value is
 * cached here.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManualStateRequestHandler_Factory implements Factory {

    public final Provider<ManualStateRequests> manualStateRequestsProvider;
    public final Provider<StateStore> stateStoreProvider;

    public ManualStateRequestHandler_Factory(Provider<ManualStateRequests> manualStateRequestsProvider, Provider<StateStore> stateStoreProvider) {
        this.manualStateRequestsProvider = manualStateRequestsProvider;
        this.stateStoreProvider = stateStoreProvider;
    }

    @Override
    public final Object get() {
        return new ManualStateRequestHandler(manualStateRequestsProvider.get(), stateStoreProvider.get());
    }

}
