/*
 * Dagger factory, shared through SingletonHolder, that returns a new ModeConfigHolder on every get
 * call.
 */
package app.sensor;

public final class RetryFactoryProvider implements dagger.internal.Factory {

    public static final class SingletonHolder {
        public static final RetryFactoryProvider INSTANCE = new RetryFactoryProvider();
    }

    @Override
    public final Object get() {
        return new ModeConfigHolder();
    }
}
