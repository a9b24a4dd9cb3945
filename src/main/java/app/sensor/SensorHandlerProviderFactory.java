/*
 * Dagger factory with no dependencies, typed to SensorHandlerProvider, whose get() creates a new
 * SensorHandlerProvider each time.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SensorHandlerProviderFactory implements Factory<SensorHandlerProvider> {
    /**
     * Lazily created shared factory, built on first access to Holder.
     */
    public static final class Holder {
        public static final SensorHandlerProviderFactory instance = new SensorHandlerProviderFactory();
    }

    public SensorHandlerProviderFactory() {
    }

    @Override
    public final SensorHandlerProvider get() {
        return new SensorHandlerProvider();
    }

}
