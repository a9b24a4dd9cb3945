package au.com.mivozo.marketplace.base.data.product;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Builds a new ProductService on each get() call from four suppliers, all of which are read on
 * every call.
 */
public final class ProductService_Factory implements d_2<ProductService> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<ProductDataStore> dataStoreProvider;

  private final a_2<CacheManager> cacheManagerProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public ProductService_Factory(a_2<Retrofit> retrofitProvider,
      a_2<ProductDataStore> dataStoreProvider, a_2<CacheManager> cacheManagerProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public ProductService get() {
    // The data store sits between retrofit and the cache manager, matching the constructor's
    // parameter order.
    return newInstance(retrofitProvider.get(), dataStoreProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ProductService_Factory create(a_2<Retrofit> retrofitProvider,
      a_2<ProductDataStore> dataStoreProvider, a_2<CacheManager> cacheManagerProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new ProductService_Factory(retrofitProvider, dataStoreProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * This static path skips the suppliers. All four arguments pass unchanged to the ProductService
   * constructor.
   */
  public static ProductService newInstance(Retrofit retrofit, ProductDataStore dataStore,
      CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new ProductService(retrofit, dataStore, cacheManager, dynatraceRepository);
  }
}
