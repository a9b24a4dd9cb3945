/*
 * Creates a new SensorConfigBundle on each get() call from a config provider and a connection
 * state read at call time.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorConfigBundle_Factory implements Factory {
    public final Provider<ConfigProvider> firstProvider;
    public final Provider<ConnectionState> secondProvider;

    public SensorConfigBundle_Factory(Provider<ConfigProvider> firstProvider, Provider<ConnectionState> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        ConfigProvider configProvider = this.firstProvider.get();
        ConnectionState connectionState = this.secondProvider.get();
        // The constructor takes the connection state first and the config provider second, the
        // reverse of the provider fields.
        return new SensorConfigBundle(connectionState, configProvider);
    }
}
