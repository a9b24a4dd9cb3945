package app.sensor;

import dagger.internal.Factory;

/**
 * Stateless factory of EmptyHolderB; every get() returns a new holder. Holder shares the one
 * factory instance.
 */
public final class NullableProvider implements Factory<EmptyHolderB> {
    @Override
    public EmptyHolderB get() {
        return new EmptyHolderB();
    }

    public static final class Holder {
        public static final NullableProvider INSTANCE = new NullableProvider();
    }
}
