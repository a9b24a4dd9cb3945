/*
 * Dagger factory that builds a new TupleJsonSerializer from two Gson instances, resolved on each
 * get().
 */
package app.sensor;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonPairProvider implements Factory{

    public final javax.inject.Provider<Gson> gsonProvider;
    public final javax.inject.Provider<Gson> otherGsonProvider;

    public GsonPairProvider(javax.inject.Provider<Gson> gsonProvider,
                     javax.inject.Provider<Gson> otherGsonProvider) {
        this.gsonProvider = gsonProvider;
        this.otherGsonProvider = otherGsonProvider;
    }

    @Override
    public final Object get() {
        // The gsonProvider instance is the first argument and the otherGsonProvider instance the
        // second. Both are Gson, so swapping them would still compile.
        return new TupleJsonSerializer(gsonProvider.get(), otherGsonProvider.get());
    }
}
