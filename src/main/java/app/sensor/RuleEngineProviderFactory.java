/*
 * Dagger factory that creates a new ClientEventFactory from the injected TimeSource on each get
 * call, with nothing cached.
 */
package app.sensor;

public final class RuleEngineProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<TimeSource> engineProvider;

    public RuleEngineProviderFactory(javax.inject.Provider<TimeSource> engineProv) {
        this.engineProvider = engineProv;
    }

    @Override
    public final Object get() {
        return new ClientEventFactory(this.engineProvider.get());
    }
}
