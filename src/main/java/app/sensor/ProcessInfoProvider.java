/*
 * Stateless Dagger factory, reachable through a holder singleton, that returns a new
 * ProcessStateReader per call.
 */
package app.sensor;

import dagger.internal.Factory;

public final class ProcessInfoProvider implements Factory {

    public static final class SingletonHolder {
        public static final ProcessInfoProvider INSTANCE = new ProcessInfoProvider();
    }

    @Override
    public final Object get() {
        return new ProcessStateReader();
    }
}
