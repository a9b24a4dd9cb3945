/*
 * Supplies ProductDataStore from ProductModule.provideProductDataStore with no further inputs;
 * ProductServiceFactory takes that type as one of its dependencies.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.product.ProductDataStore;

public final class ProductDataStoreFactory implements Factory<ProductDataStore> {
  private final ProductModule instance;

  public ProductDataStoreFactory(ProductModule instance) {
    this.instance = instance;
  }

  @Override
  public ProductDataStore get() {
    return provideProductDataStore(instance);
  }

  public static ProductDataStoreFactory create(ProductModule instance) {
    return new ProductDataStoreFactory(instance);
  }

  /**
   * A null return from the module is turned into a NullPointerException here.
   */
  public static ProductDataStore provideProductDataStore(ProductModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProductDataStore());
  }
}
