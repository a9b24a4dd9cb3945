package app.sensor;

/**
 * Builds the recorder that spies on a sensor provider and reports each reading to the listener.
 */
public interface CollectorFactory {
    SensorEventRecorder createCollector(SensorProvider sensorProvider, PayloadListener payloadListener);
}
