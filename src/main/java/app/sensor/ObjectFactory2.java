package app.sensor;

public final class ObjectFactory2 implements dagger.internal.Factory {
    public static final class Holder {
        public static final ObjectFactory2 INSTANCE = new ObjectFactory2();
    }

    @Override
    public final Object get() {
        // Holds no state, so one shared INSTANCE suffices; each call still returns a new
        // SensorFlowFactoryImpl.
        return new SensorFlowFactoryImpl();
    }
}
