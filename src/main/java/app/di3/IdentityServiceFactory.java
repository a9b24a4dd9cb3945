/*
 * Supplies TransferToOthersRepository via ServicesModule.provideTransferToOthersService. get()
 * pulls an IdentityDataStore, a Retrofit client, a CacheManager and the Analytics2 tracker from
 * their providers, in that order, and passes them to the static provide method, which throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import repository.TransferToOthersRepository;

import retrofit2.Retrofit;

public final class IdentityServiceFactory implements Factory<TransferToOthersRepository> {
  private final ServicesModule instance;
  /**
   * The identity store comes first here, ahead of Retrofit, matching this module method's
   * parameter order rather than the order LoanServiceFactory uses.
   */
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public IdentityServiceFactory(ServicesModule instance, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached on the factory, so each call reaches the module with whatever the providers
   * return at that moment.
   */
  @Override
  public TransferToOthersRepository get() {
    return provideIdentityService(instance, identityDataStoreProvider.get(), retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static IdentityServiceFactory create(ServicesModule instance, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new IdentityServiceFactory(instance, identityDataStoreProvider, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Every parameter has a distinct type, so the compiler catches a misordered call here, unlike
   * the factories with two Retrofit arguments.
   */
  public static TransferToOthersRepository provideIdentityService(ServicesModule instance,
      IdentityDataStore identityDataStore, Retrofit retrofit, CacheManager cacheManager,
      Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransferToOthersService(identityDataStore, retrofit, cacheManager, analytics));
  }
}
