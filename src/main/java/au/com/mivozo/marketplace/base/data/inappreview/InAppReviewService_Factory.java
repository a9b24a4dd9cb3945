/*
 * Builds InAppReviewService instances from a single InAppReviewDataStore provider. create stores
 * it, and each get call resolves it and passes it through newInstance into a new service.
 */
package au.com.mivozo.marketplace.base.data.inappreview;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InAppReviewService_Factory implements Factory<InAppReviewService> {
  private final Provider<InAppReviewDataStore> dataStoreProvider;

  public InAppReviewService_Factory(Provider<InAppReviewDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public InAppReviewService get() {
    return newInstance(dataStoreProvider.get());
  }

  public static InAppReviewService_Factory create(Provider<InAppReviewDataStore> dataStoreProvider) {
    return new InAppReviewService_Factory(dataStoreProvider);
  }

  /**
   * Direct construction path for a data store that is already resolved.
   */
  public static InAppReviewService newInstance(InAppReviewDataStore dataStore) {
    return new InAppReviewService(dataStore);
  }
}
