/*
 * Dagger factory that builds a new SensorCheckConfig from a ConnectionState and a ConfigProvider
 * on each get call.
 */
package app.sensor;

public final class ResultHandlerProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<ConnectionState> sourceProvider;
    public final javax.inject.Provider<ConfigProvider> sinkProvider;

    public ResultHandlerProviderFactory(javax.inject.Provider<ConnectionState> sourceProv, javax.inject.Provider<ConfigProvider> sinkProv) {
        this.sourceProvider = sourceProv;
        this.sinkProvider = sinkProv;
    }

    @Override
    public final Object get() {
        // Both providers are resolved on every call, connection state first, matching the
        // constructor argument order.
        return new SensorCheckConfig(this.sourceProvider.get(), this.sinkProvider.get());
    }
}
