/*
 * Creates a new RecordingStateManager on each get() call from the internal recording manager and
 * the sensor engine mode. Both are fetched from their providers at call time, so nothing is cached
 * here. The manager comes first and the mode second in the constructor call.
 */
package app.sensor;

import app.core.SensorEngineMode;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecordingStateManagerFactory implements Factory {
    public final Provider<InternalRecordingManager> firstProvider;
    public final Provider<SensorEngineMode> secondProvider;

    public RecordingStateManagerFactory(Provider<InternalRecordingManager> firstProvider, Provider<SensorEngineMode> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        InternalRecordingManager sensorSessionSource = this.firstProvider.get();
        SensorEngineMode sensorEngineMode = this.secondProvider.get();
        return new RecordingStateManager(sensorSessionSource, sensorEngineMode);
    }
}
