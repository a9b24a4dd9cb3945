package app.di3;

import app.analytics.Analytics2;
import app.product.api.InsuranceProductApi;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class ContentServiceFactory implements dq.d_2<InsuranceProductApi> {
  /**
   * Supplies InsuranceProductApi from ProductModule. The three dependencies are forwarded in the
   * order received.
   */
  public static InsuranceProductApi provideContentService(ProductModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideInsuranceProductService(retrofit, cacheManager, analytics));
  }
}
