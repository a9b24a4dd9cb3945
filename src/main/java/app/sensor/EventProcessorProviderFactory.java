package app.sensor;

public final class EventProcessorProviderFactory implements dagger.internal.Factory {
    public final inject.Provider<TimeSource> engineProvider;
    public final inject.Provider<scope.CoroutineScope> clockProvider;

    public EventProcessorProviderFactory(inject.Provider<TimeSource> engineProv, inject.Provider<scope.CoroutineScope> clockProv) {
        this.engineProvider = engineProv;
        this.clockProvider = clockProv;
    }

    @Override
    public final Object get() {
        // Builds a new StateTimeoutProcessor per get() from the time provider and the coroutine
        // scope held in clockProvider.
        return new StateTimeoutProcessor(this.engineProvider.get(), this.clockProvider.get());
    }
}
