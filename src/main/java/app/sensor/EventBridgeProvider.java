package app.sensor;

public final class EventBridgeProvider implements dq.d_2 {
    public final cs.a_2<ConnectionState> sourceProvider;

    public EventBridgeProvider(cs.a_2<ConnectionState> sourceProviderV) {
        this.sourceProvider = sourceProviderV;
    }

    @Override
    public final Object get() {
        // Each get() resolves the ConnectionState and wraps it in a new MovingStateFactory.
        ConnectionState connectionState = this.sourceProvider.get();
        return new MovingStateFactory(connectionState);
    }
}
