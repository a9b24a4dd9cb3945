/*
 * Dagger factory, shared through SingletonHolder, that returns a new NoSensorPlayback instance on
 * every get call.
 */
package app.sensor;

public final class ServiceFactoryProvider implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final ServiceFactoryProvider INSTANCE = new ServiceFactoryProvider();
    }

    @Override
    public final Object get() {
        return new NoSensorPlayback();
    }
}
