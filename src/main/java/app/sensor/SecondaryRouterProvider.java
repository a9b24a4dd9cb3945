/*
 * Dagger factory, shared through SingletonHolder, that returns the MessagePackStringWriter.FACTORY
 * packer.
 */
package app.sensor;

public final class SecondaryRouterProvider implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final SecondaryRouterProvider INSTANCE = new SecondaryRouterProvider();
    }

    @Override
    public final Object get() {
        // Throws if FACTORY is null instead of returning null.
        return (Packer) dagger.internal.Preconditions.checkNotNullFromProvides(MessagePackStringWriter.FACTORY);
    }
}
