package app.di3;

import app.analytics.Analytics2;
import app.product.api.BankingProductApi;
import au.com.mivozo.marketplace.base.data.product.ProductDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class ProductServiceFactory implements dq.d_2<BankingProductApi> {
  /**
   * Supplies BankingProductApi. It takes the ProductDataStore from ProductDataStoreFactory, so
   * that store must be provided first.
   */
  public static BankingProductApi provideProductService(ProductModule instance, Retrofit retrofit,
      ProductDataStore productDataStore, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideProductService(retrofit, productDataStore, cacheManager, analytics));
  }
}
