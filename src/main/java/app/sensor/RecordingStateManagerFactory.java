package app.sensor;

import app.core.SensorEngineMode;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecordingStateManagerFactory implements Factory {
    public final Provider<SensorSessionSource> firstProvider;
    public final Provider<SensorEngineMode> secondProvider;

    public RecordingStateManagerFactory(Provider<SensorSessionSource> firstProvider, Provider<SensorEngineMode> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Each get() resolves both providers and builds a new RecordingStateManager. Nothing is
        // cached here, so any scoping must come from the caller.
        SensorSessionSource sensorSessionSource = this.firstProvider.get();
        SensorEngineMode sensorEngineMode = this.secondProvider.get();
        return new RecordingStateManager(sensorSessionSource, sensorEngineMode);
    }
}
