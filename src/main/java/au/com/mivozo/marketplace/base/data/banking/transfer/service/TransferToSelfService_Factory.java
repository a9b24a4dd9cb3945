/*
 * Builds TransferToSelfService instances for Dagger from providers of Retrofit, CacheManager,
 * Analytics2 and IdentityDataStore. The factory keeps the four providers, and each get() asks
 * every provider for a value and forwards the values to newInstance, which calls the service
 * constructor. create() is the static entry point that builds the factory from providers.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class TransferToSelfService_Factory implements Factory<TransferToSelfService> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<Analytics2> dynatraceRepositoryProvider;
    /**
     * IdentityDataStore comes last in this factory's fields, constructor, create() and
     * newInstance, unlike TransferToOthersService_Factory where it comes first; each order must
     * follow its own service's constructor.
     */
    private final Provider<IdentityDataStore> identityDataStoreProvider;

    public TransferToSelfService_Factory(Provider<Retrofit> retrofit,
            Provider<CacheManager> cacheManager,
            Provider<Analytics2> dynatraceRepository,
            Provider<IdentityDataStore> identityDataStore) {
        this.retrofitProvider = retrofit;
        this.cacheManagerProvider = cacheManager;
        this.dynatraceRepositoryProvider = dynatraceRepository;
        this.identityDataStoreProvider = identityDataStore;
    }

    @Override
    public TransferToSelfService get() {
        return newInstance(retrofitProvider.get(), cacheManagerProvider.get(),
                dynatraceRepositoryProvider.get(),
                identityDataStoreProvider.get());
    }

    public static TransferToSelfService_Factory create(Provider<Retrofit> retrofit,
            Provider<CacheManager> cacheManager,
            Provider<Analytics2> dynatraceRepository,
            Provider<IdentityDataStore> identityDataStore) {
        return new TransferToSelfService_Factory(retrofit, cacheManager, dynatraceRepository,
                identityDataStore);
    }

    /**
     * Usable without Dagger when all four values are already in hand.
     */
    public static TransferToSelfService newInstance(Retrofit retrofit, CacheManager cacheManager,
            Analytics2 dynatraceRepository,
            IdentityDataStore identityDataStore) {
        return new TransferToSelfService(retrofit, cacheManager, dynatraceRepository,
                identityDataStore);
    }
}
