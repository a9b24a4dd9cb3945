/*
 * Dagger factory that builds a CardService from seven providers: two Retrofit instances, the
 * identity and card data stores, the PIN encryption converter, a cache manager and an analytics
 * client. get() resolves each provider in a fixed order and hands the values to newInstance(),
 * which calls the CardService constructor. create() only wraps the providers in a new factory.
 * Both Retrofit providers share one type, so only their position tells them apart.
 */
package au.com.mivozo.marketplace.base.data.banking.card;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.analytics.Analytics2;

import retrofit2.Retrofit;

public final class CardService_Factory implements Factory<CardService> {
    /**
     * This field and temporaryRetrofitProvider have the same type. Swapping them in the
     * constructor or in create() would still compile and would give each Retrofit the other's
     * parameter slot in CardService.
     */
    private final Provider<Retrofit> oauthRetrofitProvider;

    private final Provider<Retrofit> temporaryRetrofitProvider;

    private final Provider<IdentityDataStore> identityDataStoreProvider;

    private final Provider<CardDataStore> cardDataStoreProvider;

    private final Provider<CardPinEncryptionConverter> cardPinEncryptionConverterProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<Analytics2> dynatraceRepositoryProvider;

    public CardService_Factory(Provider<Retrofit> oauthRetrofitProvider,
            Provider<Retrofit> temporaryRetrofitProvider,
            Provider<IdentityDataStore> identityDataStoreProvider,
            Provider<CardDataStore> cardDataStoreProvider,
            Provider<CardPinEncryptionConverter> cardPinEncryptionConverterProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        this.oauthRetrofitProvider = oauthRetrofitProvider;
        this.temporaryRetrofitProvider = temporaryRetrofitProvider;
        this.identityDataStoreProvider = identityDataStoreProvider;
        this.cardDataStoreProvider = cardDataStoreProvider;
        this.cardPinEncryptionConverterProvider = cardPinEncryptionConverterProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    }

    @Override
    public CardService get() {
        // Arguments follow the CardService constructor's order: oauth Retrofit, temporary
        // Retrofit, identity store, card store, converter, cache manager, analytics. The
        // CardDataStore comes from its provider, so services share a store only when that provider
        // returns the same instance.
        return newInstance(oauthRetrofitProvider.get(), temporaryRetrofitProvider.get(), identityDataStoreProvider.get(), cardDataStoreProvider.get(), cardPinEncryptionConverterProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
    }

    public static CardService_Factory create(Provider<Retrofit> oauthRetrofitProvider,
            Provider<Retrofit> temporaryRetrofitProvider,
            Provider<IdentityDataStore> identityDataStoreProvider,
            Provider<CardDataStore> cardDataStoreProvider,
            Provider<CardPinEncryptionConverter> cardPinEncryptionConverterProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<Analytics2> dynatraceRepositoryProvider) {
        return new CardService_Factory(oauthRetrofitProvider, temporaryRetrofitProvider, identityDataStoreProvider, cardDataStoreProvider, cardPinEncryptionConverterProvider, cacheManagerProvider, dynatraceRepositoryProvider);
    }

    /**
     * Skips the providers entirely, so callers must pass the two Retrofit values in
     * oauth-then-temporary order themselves.
     */
    public static CardService newInstance(Retrofit oauthRetrofit, Retrofit temporaryRetrofit,
            IdentityDataStore identityDataStore, CardDataStore cardDataStore,
            CardPinEncryptionConverter cardPinEncryptionConverter, CacheManager cacheManager,
            Analytics2 dynatraceRepository) {
        return new CardService(oauthRetrofit, temporaryRetrofit, identityDataStore, cardDataStore, cardPinEncryptionConverter, cacheManager, dynatraceRepository);
    }
}
