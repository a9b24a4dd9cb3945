/*
 * Dagger factory that passes the ConfigProvider2 from its provider into a new TripStateProvider on
 * each get().
 */
package app.sensor;

import dagger.internal.Factory;

public final class TripStateProviderFactory implements Factory {

    public final javax.inject.Provider<ConfigProvider2> configProvider;

    public TripStateProviderFactory(javax.inject.Provider<ConfigProvider2> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        return new TripStateProvider(configProvider.get());
    }


}
