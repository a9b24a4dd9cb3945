/*
 * Dagger factory, shared through SingletonHolder, that returns a new NoSensorRecorder instance on
 * each get call.
 */
package app.sensor;

public final class ServiceFactoryProvider2 implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final ServiceFactoryProvider2 INSTANCE = new ServiceFactoryProvider2();
    }

    @Override
    public final Object get() {
        return new NoSensorRecorder();
    }
}
