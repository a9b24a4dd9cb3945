package au.com.mivozo.marketplace.base.data.banking.flexirates.service;

import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.analytics.Analytics2;

import retrofit2.Retrofit;

/**
 * Provides a RalreNiaService. get() always constructs a new one from the values the providers
 * return at that moment.
 */
public final class RalreNiaService_Factory implements Factory<RalreNiaService> {
    private final Provider<Retrofit> retrofitProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<RalreNiaDataStore> flexiDataStoreProvider;

    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public RalreNiaService_Factory(Provider<Retrofit> retrofitProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<RalreNiaDataStore> flexiDataStoreProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        this.retrofitProvider = retrofitProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.flexiDataStoreProvider = flexiDataStoreProvider;
        this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    }

    @Override
    public RalreNiaService get() {
        // The order must stay Retrofit, cache manager, data store, then analytics, matching the
        // RalreNiaService constructor.
        return newInstance(retrofitProvider.get(), cacheManagerProvider.get(), flexiDataStoreProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static RalreNiaService_Factory create(Provider<Retrofit> retrofitProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<RalreNiaDataStore> flexiDataStoreProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        return new RalreNiaService_Factory(retrofitProvider, cacheManagerProvider, flexiDataStoreProvider, dynatraceRepositoryProvider);
    }

    /**
     * Builds the service directly from resolved dependencies. The ralreNiaDataStore parameter
     * receives what the provider field flexiDataStoreProvider supplies in get().
     */
    public static RalreNiaService newInstance(Retrofit retrofit, CacheManager cacheManager,
            RalreNiaDataStore ralreNiaDataStore, Analytics2 dynatraceRepository) {
        return new RalreNiaService(retrofit, cacheManager, ralreNiaDataStore, dynatraceRepository);
    }
}
