/*
 * Dagger factory that builds a new FixedFloatEncodingProcessor on every get call from a
 * FixedFloatEncoder and a CoroutineScope.
 */
package app.sensor;

public final class ClientProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<FixedFloatEncoder> tokenProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> settingsProvider;

    public ClientProviderFactory(javax.inject.Provider<FixedFloatEncoder> tokenProv, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scopeProv) {
        this.tokenProvider = tokenProv;
        this.settingsProvider = scopeProv;
    }

    @Override
    public final Object get() {
        // Both providers are read on each call, so whether instances are shared is up to those
        // providers.
        return new FixedFloatEncodingProcessor(this.tokenProvider.get(), this.settingsProvider.get());
    }
}
