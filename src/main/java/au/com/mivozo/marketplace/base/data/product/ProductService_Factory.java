/*
 * Creates ProductService objects from four providers: Retrofit, ProductDataStore, CacheManager and
 * Analytics2. Each get() reads every provider once and passes the values through newInstance to
 * the constructor, so each call returns a distinct service. The factory holds no state beyond the
 * four provider references set at construction.
 */
package au.com.mivozo.marketplace.base.data.product;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.base.CacheManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class ProductService_Factory implements Factory<ProductService> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * ProductDataStore is in the same package as this factory, so it needs no import.
   */
  private final Provider<ProductDataStore> dataStoreProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ProductService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<ProductDataStore> dataStoreProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public ProductService get() {
    return newInstance(retrofitProvider.get(), dataStoreProvider.get(), cacheManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ProductService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<ProductDataStore> dataStoreProvider, Provider<CacheManager> cacheManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new ProductService_Factory(retrofitProvider, dataStoreProvider, cacheManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * A static entry point that builds the service from ready-made values. The parameter order
   * retrofit, dataStore, cacheManager, dynatraceRepository mirrors the constructor, so reordering
   * either one means changing the other.
   */
  public static ProductService newInstance(Retrofit retrofit, ProductDataStore dataStore,
      CacheManager cacheManager, Analytics2 dynatraceRepository) {
    return new ProductService(retrofit, dataStore, cacheManager, dynatraceRepository);
  }
}
