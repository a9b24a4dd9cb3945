/*
 * Dagger factory with a shared INSTANCE; each get returns a new SharedMapState.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SharedMapStateFactory implements Factory {

    public static final class InstanceHolder {
        public static final SharedMapStateFactory INSTANCE = new SharedMapStateFactory();
    }

    @Override
    public final Object get() {
        return new SharedMapState();
    }

}
