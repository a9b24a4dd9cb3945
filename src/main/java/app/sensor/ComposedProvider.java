/*
 * Dagger factory that builds a WakeupManagerImpl from a coroutine scope and a SensorStateHub. Both
 * are pulled from their providers on every get call, so whether they are shared depends on how
 * those providers are scoped.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ComposedProvider implements Factory {
    public final Provider<SensorStateHub> collectorManagerProvider;
    public final Provider<CoroutineScope> scopeProvider;

    @Override
    public final Object get() {
        return new WakeupManagerImpl(this.scopeProvider.get(), this.collectorManagerProvider.get());
    }

    public ComposedProvider(Provider<CoroutineScope> scopeProvider, Provider<SensorStateHub> collectorManagerProvider) {
        this.scopeProvider = scopeProvider;
        this.collectorManagerProvider = collectorManagerProvider;
    }
}
