/*
 * Provider that makes a new DisplayStateConverter on every get() call. InstanceHolder keeps one
 * shared factory instance.
 */
package app.sensor;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory {
    @Override
    public final Object get() {
        return new DisplayStateConverter();
    }

    public static final class InstanceHolder {
        public static final DefaultFactory INSTANCE = new DefaultFactory();
    }
}
