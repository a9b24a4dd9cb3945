/*
 * Dagger factory with a shared INSTANCE; each get returns a new SensorDataConverter and serves as
 * SensorDataCollectorFactory's fixed converter source.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SensorEventMappersFactory implements Factory {

    public static final class InstanceHolder {
        public static final SensorEventMappersFactory INSTANCE = new SensorEventMappersFactory();
    }

    @Override
    public final Object get() {
        return new SensorDataConverter();
    }

}
