package app.sensor;

public final class ClientProviderFactory implements dagger.internal.Factory {
    public final inject.Provider<FixedFloatEncoder> tokenProvider;
    public final inject.Provider<scope.CoroutineScope> settingsProvider;

    public ClientProviderFactory(inject.Provider<FixedFloatEncoder> tokenProv, inject.Provider<scope.CoroutineScope> scopeProv) {
        this.tokenProvider = tokenProv;
        this.settingsProvider = scopeProv;
    }

    @Override
    public final Object get() {
        // Each get() builds a new processor, taking the encoder and coroutine scope from their
        // providers at call time.
        return new FixedFloatEncodingProcessor(this.tokenProvider.get(), this.settingsProvider.get());
    }
}
