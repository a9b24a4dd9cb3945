/*
 * Supplies the coroutine GlobalScope, and every get() call returns that same object.
 * InstanceHolder keeps one shared factory instance.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.GlobalScope;

public final class SingletonFactory implements Factory {
    @Override
    public final Object get() {
        return Preconditions.checkNotNull(GlobalScope.INSTANCE);
    }

    public static final class InstanceHolder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();
    }
}
