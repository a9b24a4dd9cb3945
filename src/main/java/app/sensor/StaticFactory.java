/*
 * Typed provider that creates a new FilterEngineConfigFactory on every get() call. InstanceHolder
 * keeps one shared factory instance.
 */
package app.sensor;

import dagger.internal.Factory;

public final class StaticFactory implements Factory<FilterEngineConfigFactory> {
    @Override
    public final FilterEngineConfigFactory get() {
        return new FilterEngineConfigFactory();
    }

    public static final class InstanceHolder {
        public static final StaticFactory INSTANCE = new StaticFactory();
    }
}
