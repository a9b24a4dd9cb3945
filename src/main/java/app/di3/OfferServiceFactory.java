package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import transactiondetails.TransactionDetailsApi;

import retrofit2.Retrofit;

public final class OfferServiceFactory implements dq.d_2<TransactionDetailsApi> {
  /**
   * Supplies TransactionDetailsApi from ServicesModule, built from the Retrofit client, cache
   * manager and analytics.
   */
  public static TransactionDetailsApi provideOfferService(ServicesModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideTransactionDetailsService(retrofit, cacheManager, analytics));
  }
}
