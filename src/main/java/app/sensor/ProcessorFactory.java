package app.sensor;

/**
 * Creates a MagneticDataCollector on every get. The mappers always come from the shared
 * SensorMappersFactory instance.
 */
public final class ProcessorFactory implements dq.d_2 {
    public final cs.a_2<SensorMappers> mappersProvider;
    public final cs.a_2<SensorProvider> sensorProvider;
    public final cs.a_2<TimeSource> timeProvider;

    public ProcessorFactory(cs.a_2 sensorProvider, cs.a_2 timeProvider) {
        this.sensorProvider = sensorProvider;
        this.mappersProvider = SensorMappersFactory.InstanceHolder.INSTANCE;
        this.timeProvider = timeProvider;
    }

    @Override
    public Object get() {
        return new MagneticDataCollector(this.sensorProvider.get(), this.mappersProvider.get(), this.timeProvider.get());
    }
}
