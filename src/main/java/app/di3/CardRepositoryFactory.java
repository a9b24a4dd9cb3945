/*
 * Builds the CardRepository for Dagger from seven values and the CardModule: two Retrofit
 * instances, an IdentityDataStore, a CardDataStore, a CardPinEncryptionConverter, a CacheManager
 * and an Analytics2. get() resolves every provider and passes the values to the static provide
 * method. That method calls CardModule.provideCardService and throws NullPointerException on a
 * null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;
import au.com.mivozo.marketplace.base.data.banking.card.CardPinEncryptionConverter;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;


import app.repository.CardRepository;

import retrofit2.Retrofit;

public final class CardRepositoryFactory implements Factory<CardRepository> {
  private final CardModule module;
  /**
   * The two Retrofit providers share a type and are told apart only by position: this one fills
   * the first Retrofit slot of the module call.
   */
  private final Provider<Retrofit> firstRetrofitProvider;
  /**
   * Fills the second Retrofit slot; swapping it with the first still compiles but gives the module
   * each Retrofit in the other's place.
   */
  private final Provider<Retrofit> secondRetrofitProvider;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<CardDataStore> cardDataStoreProvider;
  private final Provider<CardPinEncryptionConverter> pinEncryptionConverterProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  /**
   * Stores all eight references unchecked; a null provider surfaces as NullPointerException only
   * inside get().
   */
  public CardRepositoryFactory(CardModule module, Provider<Retrofit> firstRetrofitProvider, Provider<Retrofit> secondRetrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<CardDataStore> cardDataStoreProvider, Provider<CardPinEncryptionConverter> pinEncryptionConverterProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.firstRetrofitProvider = firstRetrofitProvider;
    this.secondRetrofitProvider = secondRetrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.cardDataStoreProvider = cardDataStoreProvider;
    this.pinEncryptionConverterProvider = pinEncryptionConverterProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers resolve in field order, first
   * Retrofit through analytics, each time get() is called; no repository is kept here.
   */
  @Override
  public CardRepository get() {
    return provideCardRepository(module, firstRetrofitProvider.get(), secondRetrofitProvider.get(), identityDataStoreProvider.get(), cardDataStoreProvider.get(), pinEncryptionConverterProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static CardRepositoryFactory create(CardModule module, Provider<Retrofit> firstRetrofitProvider, Provider<Retrofit> secondRetrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<CardDataStore> cardDataStoreProvider, Provider<CardPinEncryptionConverter> pinEncryptionConverterProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new CardRepositoryFactory(module, firstRetrofitProvider, secondRetrofitProvider, identityDataStoreProvider, cardDataStoreProvider, pinEncryptionConverterProvider, cacheManagerProvider, analyticsProvider);
  }

    /**
     * The module method is provideCardService; every argument goes to it in the order received.
     */
    public static CardRepository provideCardRepository(CardModule module, Retrofit firstRetrofit, Retrofit secondRetrofit, IdentityDataStore identityDataStore, CardDataStore cardDataStore, CardPinEncryptionConverter pinEncryptionConverter, CacheManager cacheManager, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideCardService(firstRetrofit, secondRetrofit, identityDataStore, cardDataStore, pinEncryptionConverter, cacheManager, analytics));
    }
}
