/*
 * Dagger factory, shared through SingletonHolder, that returns a fresh EmptyModule on every get
 * call.
 */
package app.sensor;

public final class EmptyModuleProvider implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final EmptyModuleProvider INSTANCE = new EmptyModuleProvider();
    }

    @Override
    public final Object get() {
        return new EmptyModule();
    }
}
