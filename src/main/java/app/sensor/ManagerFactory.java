/*
 * Dagger factory building a new DefaultSessionProvider from a SensorStatusSource and a
 * CoroutineScope on each get() call.
 */
package app.sensor;

import app.core.SensorStatusSource;

public final class ManagerFactory implements dagger.internal.Factory {
    /**
     * Despite its name, clockProvider supplies a CoroutineScope; it is stored as secondProvider
     * and passed second to the DefaultSessionProvider constructor.
     */
    public ManagerFactory(javax.inject.Provider<SensorStatusSource> trackingStateProvider, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProvider) {
        this.firstProvider = trackingStateProvider;
        this.secondProvider = clockProvider;
    }

    @Override
    public final Object get() {
        SensorStatusSource trackingStateSource = this.firstProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = this.secondProvider.get();
        DefaultSessionProvider session = new DefaultSessionProvider(trackingStateSource, coroutineScope);
        return session;
    }

    public final javax.inject.Provider<SensorStatusSource> firstProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> secondProvider;

}
