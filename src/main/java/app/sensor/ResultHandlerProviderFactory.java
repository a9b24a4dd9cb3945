package app.sensor;

public final class ResultHandlerProviderFactory implements wallpaper.Factory {
    public final inject.Provider<ConnectionState> sourceProvider;
    public final inject.Provider<ConfigProvider> sinkProvider;

    public ResultHandlerProviderFactory(inject.Provider<ConnectionState> sourceProv, inject.Provider<ConfigProvider> sinkProv) {
        this.sourceProvider = sourceProv;
        this.sinkProvider = sinkProv;
    }

    @Override
    public final Object get() {
        // Builds a new SensorCheckConfig per get() from the connection state and config provider,
        // both resolved at call time.
        return new SensorCheckConfig(this.sourceProvider.get(), this.sinkProvider.get());
    }
}
