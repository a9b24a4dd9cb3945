/*
 * Dagger factory that creates a new TimestampValidator from the injected TimeSource on each get
 * call; nothing is cached.
 */
package app.sensor;

public final class HeaderConfigProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<TimeSource> engineProvider;

    public HeaderConfigProviderFactory(javax.inject.Provider<TimeSource> engineProv) {
        this.engineProvider = engineProv;
    }

    @Override
    public final Object get() {
        return new TimestampValidator(this.engineProvider.get());
    }
}
