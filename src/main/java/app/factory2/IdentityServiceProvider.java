package app.factory2;

import app.analytics.Analytics2;
import app.payto.PayToService2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

/**
 * Both Retrofit instances share one type, so swapping identityRetrofit and retrofit would still
 * compile; keep the order the module expects.
 */
public final class IdentityServiceProvider implements d_2<PayToService2> {
  public static PayToService2 providePayToService(PayToServiceModule payToServiceModule, Retrofit identityRetrofit, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics2, IdentityDataStore identityDataStore) {
    return g.d(payToServiceModule.providePayToService(identityRetrofit, retrofit, cacheManager, analytics2, identityDataStore));
  }
}
