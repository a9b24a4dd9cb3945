/*
 * Dagger factory building a new PlaybackFileOpener from a ContentResolver and a Gson instance on
 * each get() call.
 */
package app.sensor;

import android.content.ContentResolver;

import com.google.gson.Gson;

public final class ResolverGsonFactory implements dagger.internal.Factory {
    public ResolverGsonFactory(javax.inject.Provider<ContentResolver> resolver, javax.inject.Provider<Gson> gson) {
        this.resolverProvider = resolver;
        this.gsonProvider = gson;
    }

    @Override
    public final Object get() {
        // The resolver is fetched before Gson, and both go to the opener in that order.
        ContentResolver resolver = this.resolverProvider.get();
        Gson gson = this.gsonProvider.get();

        return new PlaybackFileOpener(resolver, gson);
    }


    public final javax.inject.Provider<ContentResolver> resolverProvider;
    public final javax.inject.Provider<Gson> gsonProvider;
}
