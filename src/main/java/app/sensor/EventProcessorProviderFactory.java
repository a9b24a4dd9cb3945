/*
 * Dagger factory that creates a new StateTimeoutProcessor on each get call from a TimeSource and a
 * CoroutineScope.
 */
package app.sensor;

public final class EventProcessorProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<TimeSource> engineProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProvider;

    public EventProcessorProviderFactory(javax.inject.Provider<TimeSource> engineProv, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> clockProv) {
        this.engineProvider = engineProv;
        this.clockProvider = clockProv;
    }

    @Override
    public final Object get() {
        // Both providers are read on every call, so processors share state only if the providers
        // return shared instances.
        return new StateTimeoutProcessor(this.engineProvider.get(), this.clockProvider.get());
    }
}
