package app.sensor;

/**
 * Builds a new LocationDataFactory on every get from six providers, passed in the constructor's
 * parameter order.
 */
public final class SensorPipelineFactory implements dq.d_2 {
    public final cs.a_2<NamedValue> namedValueProvider;
    public final cs.a_2<Countable> countableProvider;
    public final cs.a_2<SensorStatus> sensorStatusProvider;
    public final cs.a_2<EnabledCheck2> enabledCheckProvider;
    public final cs.a_2<TimeSource> timeSourceProvider;
    public final cs.a_2<BuildMaster> schedulerProvider;

    public SensorPipelineFactory(cs.a_2<NamedValue> namedValueProvider, cs.a_2<Countable> countableProvider, cs.a_2<SensorStatus> sensorStatusProvider, cs.a_2<EnabledCheck2> enabledCheckProvider, cs.a_2<TimeSource> timeSourceProvider, cs.a_2<BuildMaster> schedulerProvider) {
        this.namedValueProvider = namedValueProvider;
        this.countableProvider = countableProvider;
        this.sensorStatusProvider = sensorStatusProvider;
        this.enabledCheckProvider = enabledCheckProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        // Every get asks all six providers again, so providers that create new objects give each
        // factory its own.
        return new LocationDataFactory(this.namedValueProvider.get(), this.countableProvider.get(), this.sensorStatusProvider.get(), this.enabledCheckProvider.get(), this.timeSourceProvider.get(), this.schedulerProvider.get());
    }
}
