/*
 * Dagger factory whose get returns a fresh DrivingStateHolder per call, with one shared factory
 * kept in the nested holder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class CollectorProvider implements Factory {

    public static final class CollectorProviderHolder {
        public static final CollectorProvider INSTANCE = new CollectorProvider();
    }

    @Override
    public Object get() {
        return new DrivingStateHolder();
    }
}
