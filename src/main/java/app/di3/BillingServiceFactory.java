package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import banking.braravio.BraraVioRepository;

import retrofit2.Retrofit;

public final class BillingServiceFactory implements dq.d_2<BraraVioRepository> {
  /**
   * Supplies BraraVioRepository. retrofit and retrofitIdentity share a type, and swapping them
   * still compiles, so keep their order matching the module call.
   */
  public static BraraVioRepository provideBillingService(ServicesModule instance,
      Retrofit retrofit, Retrofit retrofitIdentity, CacheManager cacheManager,
      BraraVioDataStore braraVioDataStore, Analytics2 analytics) {
    return dq.g.d(instance.provideBraraVioService(retrofit, retrofitIdentity, cacheManager, braraVioDataStore, analytics));
  }
}
