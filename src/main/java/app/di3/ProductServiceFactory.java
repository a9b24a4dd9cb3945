/*
 * Builds BankingProductApi via ProductModule.provideProductService from a Retrofit client, a
 * ProductDataStore, a CacheManager and the Analytics2 tracker. get() resolves these four providers
 * in that order only when called and passes them to the static provide method, which throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.product.api.BankingProductApi;
import au.com.mivozo.marketplace.base.data.product.ProductDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class ProductServiceFactory implements Factory<BankingProductApi> {
  private final ProductModule instance;
  private final Provider<Retrofit> retrofitProvider;
  /**
   * ProductDataStoreFactory supplies this type from the same module class; the store reaches this
   * service through the provider rather than by a direct call.
   */
  private final Provider<ProductDataStore> productDataStoreProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public ProductServiceFactory(ProductModule instance, Provider<Retrofit> retrofitProvider, Provider<ProductDataStore> productDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.productDataStoreProvider = productDataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No instance is kept between calls; reuse depends on the providers and the module.
   */
  @Override
  public BankingProductApi get() {
    return provideProductService(instance, retrofitProvider.get(), productDataStoreProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static ProductServiceFactory create(ProductModule instance, Provider<Retrofit> retrofitProvider, Provider<ProductDataStore> productDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new ProductServiceFactory(instance, retrofitProvider, productDataStoreProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Parameter order matches the module call; all four types differ, so a mismatch would not
   * compile.
   */
  public static BankingProductApi provideProductService(ProductModule instance, Retrofit retrofit,
      ProductDataStore productDataStore, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductService(retrofit, productDataStore, cacheManager, analytics));
  }
}
