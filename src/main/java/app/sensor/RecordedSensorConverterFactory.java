/*
 * Dagger factory that wraps the SensorEventFactory from its provider in a new
 * RecordedSensorConverter on every get call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordedSensorConverterFactory implements Factory {
    public final Provider<SensorEventFactory> eventFactoryProvider;

    public RecordedSensorConverterFactory(Provider<SensorEventFactory> eventFactory) {
        this.eventFactoryProvider = eventFactory;
    }

    @Override
    public final Object get() {
        return new RecordedSensorConverter(this.eventFactoryProvider.get());
    }
}
