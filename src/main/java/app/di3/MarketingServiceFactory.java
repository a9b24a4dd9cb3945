package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import app.transactions2.TransactionHistoryApi;

import retrofit2.Retrofit;

public final class MarketingServiceFactory implements dq.d_2<TransactionHistoryApi> {
  /**
   * Supplies TransactionHistoryApi through provideTransactionService, built from Retrofit, the
   * cache manager and analytics.
   */
  public static TransactionHistoryApi provideMarketingService(ServicesModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideTransactionService(retrofit, cacheManager, analytics));
  }
}
