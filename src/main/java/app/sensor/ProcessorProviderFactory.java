/*
 * Dagger factory that builds a new ConfigTupleFactory on every get call from four providers:
 * TimeSource, KeyValueSource, VersionProvider and BuildMaster. The constructor accepts raw
 * Providers, so the element types are checked only when get reads each value into its typed local.
 */
package app.sensor;

public final class ProcessorProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<TimeSource> engineProvider;
    public final javax.inject.Provider<KeyValueSource> sinkProvider;
    public final javax.inject.Provider<VersionProvider> configProvider;
    public final javax.inject.Provider<BuildMaster> clockProvider;

    /**
     * The version provider arrives as a raw Provider (of PlayServicesVersionProvider). The double
     * cast only gives it the generic Provider type.
     */
    public ProcessorProviderFactory(javax.inject.Provider engineProv, javax.inject.Provider sinkProv, javax.inject.Provider configProv, javax.inject.Provider clockProv) {
        // The engine, sink and clock providers are stored through unchecked conversion, and
        // nothing here verifies what they return.
        this.engineProvider = engineProv;
        this.sinkProvider = sinkProv;
        this.configProvider = (javax.inject.Provider<VersionProvider>) configProv;
        this.clockProvider = clockProv;
    }

    @Override
    public final Object get() {
        // Values are fetched in constructor order before construction. A provider returning the
        // wrong type throws ClassCastException at its own assignment.
        TimeSource timeProvider2 = this.engineProvider.get();
        KeyValueSource keyValueSource = this.sinkProvider.get();

        VersionProvider versionProvider = this.configProvider.get();
        BuildMaster buildMaster = this.clockProvider.get();

        ConfigTupleFactory configTupleFactory = new ConfigTupleFactory(timeProvider2, keyValueSource, versionProvider, buildMaster);

        return configTupleFactory;
    }
}
