/*
 * Typed provider that creates a new UnknownActivityLogger on every get() call. InstanceHolder
 * keeps one shared factory instance.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SinkFactory implements Factory<UnknownActivityLogger> {
    @Override
    public final UnknownActivityLogger get() {
        return new UnknownActivityLogger();
    }

    public static final class InstanceHolder {
        public static final SinkFactory INSTANCE = new SinkFactory();
    }
}
