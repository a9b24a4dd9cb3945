package au.com.mivozo.marketplace.base.data.inappreview;

import cs.a_2;

import dq.d_2;

/**
 * Each get() builds a new InAppReviewService around whatever the data store field returns at that
 * moment.
 */
public final class InAppReviewService_Factory implements d_2<InAppReviewService> {
  private final a_2<InAppReviewDataStore> dataStoreProvider;

  public InAppReviewService_Factory(a_2<InAppReviewDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public InAppReviewService get() {
    return newInstance(dataStoreProvider.get());
  }

  public static InAppReviewService_Factory create(a_2<InAppReviewDataStore> dataStoreProvider) {
    return new InAppReviewService_Factory(dataStoreProvider);
  }

  /**
   * Construction path that bypasses the held field.
   */
  public static InAppReviewService newInstance(InAppReviewDataStore dataStore) {
    return new InAppReviewService(dataStore);
  }
}
