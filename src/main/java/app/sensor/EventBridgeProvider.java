/*
 * Dagger factory that wraps the ConnectionState its provider returns into a new MovingStateFactory
 * on every get(); nothing is cached between calls.
 */
package app.sensor;

public final class EventBridgeProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<ConnectionState> sourceProvider;

    public EventBridgeProvider(javax.inject.Provider<ConnectionState> sourceProviderV) {
        this.sourceProvider = sourceProviderV;
    }

    @Override
    public final Object get() {
        ConnectionState connectionState = this.sourceProvider.get();
        return new MovingStateFactory(connectionState);
    }
}
