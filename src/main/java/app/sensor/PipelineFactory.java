/*
 * Dagger factory returning a new SensorDataDispatcher per get, built from a CoroutineScope and a
 * SensorDataSink.
 */
package app.sensor;

public final class PipelineFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<SensorDataSink> configProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> flowProvider;

    public PipelineFactory(javax.inject.Provider<kotlinx.coroutines.CoroutineScope> flowProvider, javax.inject.Provider<SensorDataSink> configProvider) {
        this.flowProvider = flowProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // Despite the names, flowProvider supplies the scope and configProvider the sink.
        return new SensorDataDispatcher(this.flowProvider.get(), this.configProvider.get());
    }
}
