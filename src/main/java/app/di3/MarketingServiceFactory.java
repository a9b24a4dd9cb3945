/*
 * Produces TransactionHistoryApi by passing a Retrofit client, a CacheManager and the Analytics2
 * tracker to ServicesModule.provideTransactionService. get() resolves them at call time and
 * delegates to the static method, which rejects a null result with a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import app.transactions2.TransactionHistoryApi;

import retrofit2.Retrofit;

public final class MarketingServiceFactory implements Factory<TransactionHistoryApi> {
  /**
   * ServicesModule also backs several other factories in this package; each holds whatever module
   * reference it was given at creation.
   */
  private final ServicesModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public MarketingServiceFactory(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TransactionHistoryApi get() {
    return provideMarketingService(instance, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static MarketingServiceFactory create(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new MarketingServiceFactory(instance, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Arguments pass through unchanged and in the order received.
   */
  public static TransactionHistoryApi provideMarketingService(ServicesModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionService(retrofit, cacheManager, analytics));
  }
}
