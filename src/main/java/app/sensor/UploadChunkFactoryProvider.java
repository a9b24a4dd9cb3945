/*
 * Dagger factory that builds a new UploadChunkFactory on each get() from a config source, a
 * key-value source and an enabled check.
 */
package app.sensor;

import dagger.internal.Factory;

public final class UploadChunkFactoryProvider implements Factory {

    public final javax.inject.Provider<ConfigSource> configSourceProvider;

    public final javax.inject.Provider<KeyValueSource> keyValueSourceProvider;

    public final javax.inject.Provider<EnabledCheck2> enabledCheckProvider;

    /**
     * All three parameters are raw Providers. The first two are assigned to typed fields
     * unchecked, so a wrongly typed provider fails with ClassCastException in get().
     */
    public UploadChunkFactoryProvider(javax.inject.Provider configSourceProvider,
                       javax.inject.Provider keyValueSourceProvider,
                       javax.inject.Provider enabledCheckProvider) {
        this.configSourceProvider = configSourceProvider;
        this.keyValueSourceProvider = keyValueSourceProvider;
        // The cast through a raw Provider types the enabled-check provider; get() relies on it
        // yielding an EnabledCheck2.
        this.enabledCheckProvider = (javax.inject.Provider<EnabledCheck2>) enabledCheckProvider;
    }

    @Override
    public final Object get() {
        // Passed by position as config source, key-value source, then enabled check. Each provider
        // is called once per get().
        return new UploadChunkFactory(configSourceProvider.get(), keyValueSourceProvider.get(), enabledCheckProvider.get());
    }


}
