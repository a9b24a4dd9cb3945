package app.sensor;

/**
 * Makes a new SensorDataDispatcher on every get; the flow provider goes first, then the sink
 * provider.
 */
public final class PipelineFactory implements dq.d_2 {
    public final cs.a_2<SensorDataSink> configProvider;
    public final cs.a_2<ys.m0_2> flowProvider;

    public PipelineFactory(cs.a_2<ys.m0_2> flowProvider, cs.a_2<SensorDataSink> configProvider) {
        this.flowProvider = flowProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return new SensorDataDispatcher(this.flowProvider.get(), this.configProvider.get());
    }
}
