/*
 * Dagger factory that, on each get, returns a new PlaybackSensorProvider built from the
 * SensorEventMapper2 its provider yields at that call.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorEventFlowSourceFactory implements Factory {

    public final Provider<SensorEventMapper2> sensorEventMapperProvider;

    public SensorEventFlowSourceFactory(Provider<SensorEventMapper2> sensorEventMapperProvider) {
        this.sensorEventMapperProvider = sensorEventMapperProvider;
    }

    @Override
    public final Object get() {
        return new PlaybackSensorProvider(sensorEventMapperProvider.get());
    }

}
