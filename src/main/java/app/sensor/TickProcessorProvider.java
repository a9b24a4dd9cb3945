/*
 * Dagger factory that hands the provided CoroutineScope to a new LocationAccuracyProcessor on
 * every get(); whether processors share a scope depends on that provider.
 */
package app.sensor;

public final class TickProcessorProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> sourceProvider;

    public TickProcessorProvider(javax.inject.Provider<kotlinx.coroutines.CoroutineScope> sourceProviderV) {
        this.sourceProvider = sourceProviderV;
    }

    @Override
    public final Object get() {
        kotlinx.coroutines.CoroutineScope scope = this.sourceProvider.get();
        return new LocationAccuracyProcessor(scope);
    }
}
