/*
 * Holds eight dependency providers: seven are passed in, and the GsonHolder provider is fixed to a
 * shared singleton. The class has no get method, so it only stores the providers for other code to
 * read.
 */
package app.sensor;

public final class ServiceGraphFactory {
    public final javax.inject.Provider<Marker2> primaryProvider;
    public final javax.inject.Provider<GsonHolder> timerProvider;
    public final javax.inject.Provider<ReadingsSource> clockProvider;
    public final javax.inject.Provider<ConfigurationSource> storeProvider;
    public final javax.inject.Provider<ConfigSource> queueProvider;
    public final javax.inject.Provider<SensorStatus> workerProvider;
    public final javax.inject.Provider<TimeSource> stateProvider;
    public final javax.inject.Provider<EventDispatcher> configProvider;

    /**
     * Raw Providers are assigned to typed fields without checks, so a wrong element type fails
     * only later, when that provider's value is fetched.
     */
    public ServiceGraphFactory(javax.inject.Provider primaryProv, javax.inject.Provider clockProv, javax.inject.Provider storeProv, javax.inject.Provider queueProv, javax.inject.Provider workerProv, javax.inject.Provider stateProv, javax.inject.Provider configProv) {
        this.primaryProvider = primaryProv;
        // This field ignores the constructor arguments and always uses the GsonHolderProvider
        // singleton, which is why callers pass seven providers, not eight.
        this.timerProvider = app.sensor.GsonHolderProvider.GsonHolderProviderHolder.INSTANCE;
        this.clockProvider = clockProv;
        this.storeProvider = storeProv;
        this.queueProvider = queueProv;
        this.workerProvider = workerProv;
        this.stateProvider = stateProv;
        this.configProvider = configProv;
    }
}
