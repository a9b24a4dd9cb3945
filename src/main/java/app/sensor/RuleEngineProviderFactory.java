package app.sensor;

public final class RuleEngineProviderFactory implements wallpaper.Factory {
    public final inject.Provider<TimeProvider2> engineProvider;

    public RuleEngineProviderFactory(inject.Provider<TimeProvider2> engineProv) {
        this.engineProvider = engineProv;
    }

    @Override
    public final Object get() {
        // Builds a new ClientEventFactory on every get(); nothing is cached here.
        return new ClientEventFactory(this.engineProvider.get());
    }
}
