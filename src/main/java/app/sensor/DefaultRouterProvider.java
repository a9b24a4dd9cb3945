/*
 * Dagger factory, shared through SingletonHolder, that returns the MessagePackNumberWriter.FACTORY
 * packer.
 */
package app.sensor;

public final class DefaultRouterProvider implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final DefaultRouterProvider INSTANCE = new DefaultRouterProvider();
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws if FACTORY is null instead of returning null.
        return (Packer) dagger.internal.Preconditions.checkNotNullFromProvides(MessagePackNumberWriter.FACTORY);
    }
}
