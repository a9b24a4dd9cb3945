/*
 * Dagger factory whose shared INSTANCE returns a new EmptyHolder on every get.
 */
package app.sensor;

import dagger.internal.Factory;

public final class EmptyHolderFactory implements Factory {

    public static final class InstanceHolder {
        public static final EmptyHolderFactory INSTANCE = new EmptyHolderFactory();
    }

    @Override
    public final Object get() {
        return new EmptyHolder();
    }

}
