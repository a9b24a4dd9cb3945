/*
 * Dagger factory that produces a new SensorAvailabilityImpl on each get call, built from the
 * SensorManager its provider returns.
 */
package app.sensor;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SensorManagerFactory2 implements Factory<SensorAvailabilityImpl> {
    public final Provider<SensorManager> sensorManagerSource;

    /**
     * Same SensorManager source as AndroidTriggerSensorWrapper_Factory, but this builds a
     * SensorAvailabilityImpl from it.
     */
    public SensorManagerFactory2(Provider<SensorManager> sensorManagerProvider) {
        this.sensorManagerSource = sensorManagerProvider;
    }

    @Override
    public final SensorAvailabilityImpl get() {
        // The class is typed as Factory<SensorAvailabilityImpl>, so callers receive the concrete
        // type without casting.
        return new SensorAvailabilityImpl(this.sensorManagerSource.get());
    }
}
