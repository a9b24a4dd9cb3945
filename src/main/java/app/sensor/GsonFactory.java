/*
 * Dagger factory whose shared INSTANCE builds a new default Gson on each get and passes it through
 * Dagger's non-null check for provided values.
 */
package app.sensor;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonFactory implements Factory {

    public static final class InstanceHolder {
        public static final GsonFactory INSTANCE = new GsonFactory();
    }

    @Override
    public final Object get() {
        final Gson instance = new Gson();
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance);
    }

}
