package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import payment.schedule.ScheduledPaymentService;

import retrofit2.Retrofit;

public final class LoanServiceFactory implements dq.d_2<ScheduledPaymentService> {
  /**
   * Supplies ScheduledPaymentService. It needs the IdentityDataStore, so the encryption router and
   * session-expiry subject behind that store must resolve first.
   */
  public static ScheduledPaymentService provideLoanService(ServicesModule instance,
      Retrofit retrofit, IdentityDataStore identityDataStore, CacheManager cacheManager,
      Analytics2 analytics) {
    return dq.g.d(instance.provideScheduledPaymentsService(retrofit, identityDataStore, cacheManager, analytics));
  }
}
