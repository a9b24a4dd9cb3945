/*
 * Stateless Dagger factory, shared through Holder.INSTANCE, that returns a new
 * SensorFlowFactoryImpl from every get().
 */
package app.sensor;

public final class ObjectFactory2 implements dagger.internal.Factory<SensorFlowFactoryImpl> {
    public static final class Holder {
        public static final ObjectFactory2 INSTANCE = new ObjectFactory2();
    }

    @Override
    public final SensorFlowFactoryImpl get() {
        return new SensorFlowFactoryImpl();
    }
}
