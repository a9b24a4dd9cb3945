/*
 * Dagger factory that creates a new GeofencingStateFactory on each get call. It passes in the
 * ConnectionState its provider currently returns.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GeofencingStateFactoryProvider implements Factory {
    public final Provider<ConnectionState> connectionStateProvider;

    public GeofencingStateFactoryProvider(Provider<ConnectionState> connectionState) {
        this.connectionStateProvider = connectionState;
    }

    @Override
    public final Object get() {
        return new GeofencingStateFactory(this.connectionStateProvider.get());
    }
}
