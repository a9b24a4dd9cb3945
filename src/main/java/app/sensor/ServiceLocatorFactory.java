package app.sensor;

public final class ServiceLocatorFactory implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final ServiceLocatorFactory INSTANCE = new ServiceLocatorFactory();
    }

    @Override
    public final Object get() {
        // Returns a new DefaultConfiguration on each call, although the factory is a singleton.
        return new DefaultConfiguration();
    }
}
