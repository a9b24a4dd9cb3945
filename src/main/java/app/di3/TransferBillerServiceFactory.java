/*
 * Produces TransferToBillerRepository through ServicesModule.provideTransferToBillerService. get()
 * resolves a TransferBillerDataStore, an IdentityDataStore, a Retrofit client, a CacheManager and
 * the Analytics2 tracker from their providers, in that order, then passes them to the static
 * provide method, which throws NullPointerException on a null result. Dependencies are obtained
 * per call, not at construction, so the factory can be built before any of them exist.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import repository.TransferToBillerRepository;

import retrofit2.Retrofit;

public final class TransferBillerServiceFactory implements Factory<TransferToBillerRepository> {
  private final ServicesModule instance;
  /**
   * Biller data store, first in every argument list; TransferBillerDataStoreFactory produces this
   * type from the same module class.
   */
  private final Provider<TransferBillerDataStore> transferBillerDataStoreProvider;
  /**
   * Identity data store, second; the same type also feeds IdentityServiceFactory,
   * LoanServiceFactory and SecureStorageFactory.
   */
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public TransferBillerServiceFactory(ServicesModule instance, Provider<TransferBillerDataStore> transferBillerDataStoreProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.transferBillerDataStoreProvider = transferBillerDataStoreProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Five providers are read on each call; any unscoped one builds a new object every time.
   */
  @Override
  public TransferToBillerRepository get() {
    return provideTransferBillerService(instance, transferBillerDataStoreProvider.get(), identityDataStoreProvider.get(), retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static TransferBillerServiceFactory create(ServicesModule instance, Provider<TransferBillerDataStore> transferBillerDataStoreProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new TransferBillerServiceFactory(instance, transferBillerDataStoreProvider, identityDataStoreProvider, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * All five parameter types differ, so a misordered call will not compile.
   */
  public static TransferToBillerRepository provideTransferBillerService(ServicesModule instance,
      TransferBillerDataStore transferBillerDataStore, IdentityDataStore identityDataStore,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransferToBillerService(transferBillerDataStore, identityDataStore, retrofit, cacheManager, analytics));
  }
}
