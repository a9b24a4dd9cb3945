/*
 * Dagger factory with a shared INSTANCE; each get returns a new TriggerEventMapper.
 */
package app.sensor;

import dagger.internal.Factory;

public final class TriggerEventMapperFactory implements Factory {

    public static final class InstanceHolder {
        public static final TriggerEventMapperFactory INSTANCE = new TriggerEventMapperFactory();
    }

    @Override
    public final Object get() {
        return new TriggerEventMapper();
    }

}
