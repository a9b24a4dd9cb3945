/*
 * CollectorFactory that builds a SensorEventRecorder for a given sensor provider and payload
 * listener, taking a SensorEventMapper2 from the holder's provider on every call.
 */
package app.sensor;

public final class SensorEventRecorderFactory implements CollectorFactory {
  public final RecorderMapperHolder holder;

  public SensorEventRecorderFactory(final RecorderMapperHolder holder) {
    this.holder = holder;
  }

  @Override
  public SensorEventRecorder createCollector(final SensorProvider sensorProvider,
      final PayloadListener payloadListener) {
    return new SensorEventRecorder(sensorProvider, payloadListener, holder.mapperProvider.get());
  }
}
