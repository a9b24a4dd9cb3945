/*
 * Builds the BraraVioRepository binding through ServicesModule.provideBraraVioService. get() reads
 * two Retrofit clients, a CacheManager, a BraraVioDataStore and the Analytics2 tracker from their
 * providers at call time, then hands them in the same order to the static provide method, which
 * rejects a null result with a NullPointerException. Nothing is resolved when the factory is
 * built, so constructing it does not create any of those dependencies.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import banking.braravio.BraraVioRepository;

import retrofit2.Retrofit;

public final class BillingServiceFactory implements Factory<BraraVioRepository> {
  private final ServicesModule instance;
  /**
   * Both Retrofit providers carry the same type, so only their position tells them apart; the
   * constructor, create and get all keep retrofitProvider first.
   */
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Retrofit> retrofitIdentityProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<BraraVioDataStore> braraVioDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  public BillingServiceFactory(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<CacheManager> cacheManagerProvider, Provider<BraraVioDataStore> braraVioDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.retrofitIdentityProvider = retrofitIdentityProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.braraVioDataStoreProvider = braraVioDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call asks every provider again, so an unscoped provider hands out new instances per call.
   */
  @Override
  public BraraVioRepository get() {
    return provideBillingService(instance, retrofitProvider.get(), retrofitIdentityProvider.get(), cacheManagerProvider.get(), braraVioDataStoreProvider.get(), analyticsProvider.get());
  }

  /**
   * Same as the constructor, offered as a static method so wiring code can build the factory
   * without naming the constructor.
   */
  public static BillingServiceFactory create(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<CacheManager> cacheManagerProvider, Provider<BraraVioDataStore> braraVioDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new BillingServiceFactory(instance, retrofitProvider, retrofitIdentityProvider, cacheManagerProvider, braraVioDataStoreProvider, analyticsProvider);
  }

  /**
   * Supplies BraraVioRepository. retrofit and retrofitIdentity share a type, and swapping them
   * still compiles, so keep their order matching the module call.
   */
  public static BraraVioRepository provideBillingService(ServicesModule instance,
      Retrofit retrofit, Retrofit retrofitIdentity, CacheManager cacheManager,
      BraraVioDataStore braraVioDataStore, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideBraraVioService(retrofit, retrofitIdentity, cacheManager, braraVioDataStore, analytics));
  }
}
