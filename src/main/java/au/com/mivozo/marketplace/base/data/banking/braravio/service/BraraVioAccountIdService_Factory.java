/*
 * Builds BraraVioAccountIdService objects for Dagger: create wraps a data-store provider in the
 * factory, and get resolves that provider and hands the value to newInstance.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.service;

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
/**
 * Factory with a single dependency. Each get() fetches the data store from its provider and
 * returns a new BraraVioAccountIdService.
 */
public final class BraraVioAccountIdService_Factory implements Factory<BraraVioAccountIdService> {
  /**
   * The provider is resolved again on each get(), so whether services share one store depends on
   * how that provider is bound.
   */
  private final Provider<BraraVioDataStore> dataStoreProvider;

  public BraraVioAccountIdService_Factory(Provider<BraraVioDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public BraraVioAccountIdService get() {
    return newInstance(dataStoreProvider.get());
  }

  public static BraraVioAccountIdService_Factory create(
      Provider<BraraVioDataStore> dataStoreProvider) {
    return new BraraVioAccountIdService_Factory(dataStoreProvider);
  }

  /**
   * Static path that skips the provider, for callers already holding a store.
   */
  public static BraraVioAccountIdService newInstance(BraraVioDataStore dataStore) {
    return new BraraVioAccountIdService(dataStore);
  }
}
