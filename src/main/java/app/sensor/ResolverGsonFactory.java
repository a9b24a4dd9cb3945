package app.sensor;

import android.content.ContentResolver;

import com.google.gson.Gson;

public final class ResolverGsonFactory implements dq.d_2 {
    public ResolverGsonFactory(cs.a_2<ContentResolver> resolver, cs.a_2<Gson> gson) {
        this.resolverProvider = resolver;
        this.gsonProvider = gson;
    }

    /**
     * Each call fetches the resolver and Gson and builds a new PlaybackFileOpener, with the
     * resolver as the first argument.
     */
    @Override
    public final Object get() {
        ContentResolver resolver = this.resolverProvider.get();
        Gson gson = this.gsonProvider.get();

        return new PlaybackFileOpener(resolver, gson);
    }


    public final cs.a_2<ContentResolver> resolverProvider;
    public final cs.a_2<Gson> gsonProvider;
}
