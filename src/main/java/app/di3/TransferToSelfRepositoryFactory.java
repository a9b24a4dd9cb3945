/*
 * Builds a TransferToSelfRepository from a Retrofit, a CacheManager, an Analytics2 and an
 * IdentityDataStore through ServicesModule.provideTransferToSelfService. get() resolves the four
 * providers and passes them to the static provide method, which throws NullPointerException if the
 * module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;


import retrofit2.Retrofit;

import repository.TransferToSelfRepository;

public final class TransferToSelfRepositoryFactory implements Factory<TransferToSelfRepository> {
  private final ServicesModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;
  /**
   * The IdentityDataStore is the one input not shared with TransferRepositoryFactory, and it comes
   * last in every parameter list here.
   */
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Stores references only; no provider runs at construction.
   */
  public TransferToSelfRepositoryFactory(ServicesModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
  }

  @Override
  public TransferToSelfRepository get() {
    // Resolution order on each call is Retrofit, cache manager, analytics, identity data store; a
    // provider that throws stops the later ones, and nothing is cached.
    return provideTransferToSelfRepository(module, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get(), identityDataStoreProvider.get());
  }

  public static TransferToSelfRepositoryFactory create(ServicesModule module, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider, Provider<IdentityDataStore> identityDataStoreProvider) {
    return new TransferToSelfRepositoryFactory(module, retrofitProvider, cacheManagerProvider, analyticsProvider, identityDataStoreProvider);
  }

    /**
     * The four values are forwarded in the order received.
     */
    public static TransferToSelfRepository provideTransferToSelfRepository(ServicesModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics, IdentityDataStore identityDataStore) {
        return Preconditions.checkNotNullFromProvides(module.provideTransferToSelfService(retrofit, cacheManager, analytics, identityDataStore));
    }
}
