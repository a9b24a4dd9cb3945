package app.di3;

import au.com.mivozo.marketplace.base.data.product.ProductDataStore;

public final class ProductDataStoreFactory implements dq.d_2<ProductDataStore> {
  /**
   * Takes no dependencies. ProductServiceFactory takes the ProductDataStore supplied here.
   */
  public static ProductDataStore provideProductDataStore(ProductModule instance) {
    return dq.g.d(instance.provideProductDataStore());
  }
}
