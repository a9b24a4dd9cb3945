/*
 * Dagger factory that creates a new LocationDataFactory on each get from six providers: named
 * value, countable, sensor status, enabled check, time source and scheduler.
 */
package app.sensor;

public final class SensorPipelineFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<NamedValue> namedValueProvider;
    public final javax.inject.Provider<Countable> countableProvider;
    public final javax.inject.Provider<SensorStatus> sensorStatusProvider;
    public final javax.inject.Provider<EnabledCheck2> enabledCheckProvider;
    public final javax.inject.Provider<TimeSource> timeSourceProvider;
    public final javax.inject.Provider<BuildMaster> schedulerProvider;

    /**
     * All six providers are injected; none is fixed in the constructor, so any of them can be
     * swapped when building the factory.
     */
    public SensorPipelineFactory(javax.inject.Provider<NamedValue> namedValueProvider, javax.inject.Provider<Countable> countableProvider, javax.inject.Provider<SensorStatus> sensorStatusProvider, javax.inject.Provider<EnabledCheck2> enabledCheckProvider, javax.inject.Provider<TimeSource> timeSourceProvider, javax.inject.Provider<BuildMaster> schedulerProvider) {
        this.namedValueProvider = namedValueProvider;
        this.countableProvider = countableProvider;
        this.sensorStatusProvider = sensorStatusProvider;
        this.enabledCheckProvider = enabledCheckProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        // Each get calls all six providers again in declaration order and passes their results
        // positionally, and the factory itself keeps no returned instance.
        return new LocationDataFactory(this.namedValueProvider.get(), this.countableProvider.get(), this.sensorStatusProvider.get(), this.enabledCheckProvider.get(), this.timeSourceProvider.get(), this.schedulerProvider.get());
    }
}
