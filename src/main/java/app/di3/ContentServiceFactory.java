/*
 * Supplies InsuranceProductApi from ProductModule.provideInsuranceProductService, combining a
 * Retrofit client, a CacheManager and the Analytics2 tracker. get() resolves the three providers
 * only when called and passes them on unchanged; a null from the module surfaces as a
 * NullPointerException rather than a null binding.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.product.api.InsuranceProductApi;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class ContentServiceFactory implements Factory<InsuranceProductApi> {
  /**
   * ProductModule instance used by every get() call; the field is final, so it is never replaced.
   */
  private final ProductModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public ContentServiceFactory(ProductModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InsuranceProductApi get() {
    return provideContentService(instance, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static ContentServiceFactory create(ProductModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new ContentServiceFactory(instance, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Static form used when the dependencies are already in hand; it does no checking beyond
   * rejecting a null return.
   */
  public static InsuranceProductApi provideContentService(ProductModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideInsuranceProductService(retrofit, cacheManager, analytics));
  }
}
