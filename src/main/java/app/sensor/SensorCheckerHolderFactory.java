/*
 * Dagger factory that creates a new SensorCheckerHolder on each get, passing the ConnectionState
 * obtained from its provider at that moment.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorCheckerHolderFactory implements Factory {

    public final Provider<ConnectionState> connectionStateProvider;

    public SensorCheckerHolderFactory(Provider<ConnectionState> connectionStateProvider) {
        this.connectionStateProvider = connectionStateProvider;
    }

    @Override
    public final Object get() {
        return new SensorCheckerHolder(connectionStateProvider.get());
    }

}
