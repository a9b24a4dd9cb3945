/*
 * Builds TransferToOthersService instances for Dagger from four providers: IdentityDataStore,
 * CacheManager, Retrofit and Analytics2. get() resolves each provider once per call and passes the
 * values to newInstance, which invokes the service constructor, so every get() yields a new
 * service. create() builds the factory from providers, and newInstance builds a service from
 * resolved values.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class TransferToOthersService_Factory implements Factory<TransferToOthersService> {
    /**
     * These are the same dependencies TransferToSelfService_Factory takes, but here
     * IdentityDataStore comes first and Retrofit third, matching this service's own constructor
     * order.
     */
    private final Provider<IdentityDataStore> identityDataStoreProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public TransferToOthersService_Factory(Provider<IdentityDataStore> identityStore,
            Provider<CacheManager> cacheManager,
            Provider<Retrofit> retrofit,
            Provider<Analytics2> dynatraceRepository) {
        this.identityDataStoreProvider = identityStore;
        this.cacheManagerProvider = cacheManager;
        this.retrofitProvider = retrofit;
        this.dynatraceRepositoryProvider = dynatraceRepository;
    }

    @Override
    public TransferToOthersService get() {
        // A new service is built on each call; the four dependencies are shared between services
        // only if their providers return the same instances.
        return newInstance(identityDataStoreProvider.get(), cacheManagerProvider.get(),
                retrofitProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static TransferToOthersService_Factory create(
            Provider<IdentityDataStore> identityStore,
            Provider<CacheManager> cacheManager,
            Provider<Retrofit> retrofit,
            Provider<Analytics2> dynatraceRepository) {
        return new TransferToOthersService_Factory(
                identityStore, cacheManager, retrofit, dynatraceRepository
        );
    }

    public static TransferToOthersService newInstance(IdentityDataStore identityDataStore,
            CacheManager cacheManager, Retrofit retrofit,
            Analytics2 dynatraceRepository) {
        return new TransferToOthersService(identityDataStore, cacheManager, retrofit,
                dynatraceRepository);
    }
}
