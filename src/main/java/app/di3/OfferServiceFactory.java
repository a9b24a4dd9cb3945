/*
 * Supplies TransactionDetailsApi from ServicesModule.provideTransactionDetailsService, built from
 * a Retrofit client, a CacheManager and the Analytics2 tracker. get() reads the three providers
 * when called and forwards their values to the static method, where a null from the module becomes
 * a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import transactiondetails.TransactionDetailsApi;

import retrofit2.Retrofit;

public final class OfferServiceFactory implements Factory<TransactionDetailsApi> {
  private final ServicesModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public OfferServiceFactory(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Same inputs as MarketingServiceFactory, but this one calls provideTransactionDetailsService,
   * so the two factories reach different module methods with the same arguments.
   */
  @Override
  public TransactionDetailsApi get() {
    return provideOfferService(instance, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static OfferServiceFactory create(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new OfferServiceFactory(instance, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Callable without a factory when the three values are already resolved.
   */
  public static TransactionDetailsApi provideOfferService(ServicesModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionDetailsService(retrofit, cacheManager, analytics));
  }
}
