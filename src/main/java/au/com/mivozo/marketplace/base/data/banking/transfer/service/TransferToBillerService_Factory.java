/*
 * Builds TransferToBillerService instances for Dagger from five providers: a
 * TransferBillerDataStore, an IdentityDataStore, a CacheManager, Retrofit and Analytics2. The
 * factory only stores the providers, and nothing is resolved until get() is called. At that point
 * each provider is asked once, and the five values are passed in order to newInstance, which runs
 * the service constructor. create() builds the factory from the same five providers, and
 * newInstance can be called directly with resolved values.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class TransferToBillerService_Factory implements Factory<TransferToBillerService> {
    /**
     * Among the transfer service factories here, only this one takes a TransferBillerDataStore.
     */
    private final Provider<TransferBillerDataStore> dataStoreProvider;
    private final Provider<IdentityDataStore> identityDataStoreProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public TransferToBillerService_Factory(Provider<TransferBillerDataStore> dataStore,
            Provider<IdentityDataStore> identityStore,
            Provider<CacheManager> cacheManager,
            Provider<Retrofit> retrofit,
            Provider<Analytics2> dynatraceRepository) {
        this.dataStoreProvider = dataStore;
        this.identityDataStoreProvider = identityStore;
        this.cacheManagerProvider = cacheManager;
        this.retrofitProvider = retrofit;
        this.dynatraceRepositoryProvider = dynatraceRepository;
    }

    @Override
    public TransferToBillerService get() {
        // Arguments go in the order TransferBillerDataStore, IdentityDataStore, CacheManager,
        // Retrofit, Analytics2. All five are distinct types, so a swapped pair fails to compile
        // rather than wiring the wrong object.
        return newInstance(dataStoreProvider.get(), identityDataStoreProvider.get(),
                cacheManagerProvider.get(),
                retrofitProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static TransferToBillerService_Factory create(
            Provider<TransferBillerDataStore> dataStore,
            Provider<IdentityDataStore> identityStore,
            Provider<CacheManager> cacheManager,
            Provider<Retrofit> retrofit,
            Provider<Analytics2> dynatraceRepository) {
        return new TransferToBillerService_Factory(
                dataStore, identityStore, cacheManager, retrofit, dynatraceRepository
        );
    }

    public static TransferToBillerService newInstance(TransferBillerDataStore dataStore,
            IdentityDataStore identityDataStore,
            CacheManager cacheManager, Retrofit retrofit,
            Analytics2 dynatraceRepository) {
        return new TransferToBillerService(dataStore, identityDataStore, cacheManager, retrofit,
                dynatraceRepository);
    }
}
