/*
 * Builds each DisplaySpy from the given readings provider and payload listener, plus a store taken
 * from the holder's provider.
 */
package app.sensor;

public final class SessionBuilderImpl implements SessionBuilder {
    public final DisplayStateStoreHolder provider;

    public SessionBuilderImpl(DisplayStateStoreHolder provider) {
        this.provider = provider;
    }

    @Override
    public final DisplaySpy build(ReadingsFlowProvider readingsFlowProvider, 
                               PayloadListener payloadListener) {
        // This runs on every build, and the holder's factory makes a new object each time, so each
        // DisplaySpy gets its own store.
        RecordedDisplayStateStore stateStore = provider.provider.get();
        return new DisplaySpy(
            readingsFlowProvider,
            payloadListener,
            stateStore
        );
    }
}
