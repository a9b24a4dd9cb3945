/*
 * Dagger factory that builds a new AndroidTriggerSensorWrapper on every get call. Each wrapper
 * receives the SensorManager that the injected provider returns at that moment.
 */
package app.sensor;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidTriggerSensorWrapper_Factory implements Factory {
    public final Provider<SensorManager> sensorManagerSource;

    public AndroidTriggerSensorWrapper_Factory(Provider<SensorManager> sensorManagerProvider) {
        this.sensorManagerSource = sensorManagerProvider;
    }

    @Override
    public final Object get() {
        return new AndroidTriggerSensorWrapper(this.sensorManagerSource.get());
    }
}
