package app.sensor;

import dagger.internal.Factory;

/**
 * Dagger factory with a shared INSTANCE whose get returns a new EmptyDefaultConfiguration on each
 * call instead of caching one.
 */
public final class EmptyDefaultConfigurationFactory implements Factory<EmptyDefaultConfiguration> {

    public static final class InstanceHolder {
        public static final EmptyDefaultConfigurationFactory INSTANCE = new EmptyDefaultConfigurationFactory();
    }

    @Override
    public final EmptyDefaultConfiguration get() {
        return new EmptyDefaultConfiguration();
    }

}
