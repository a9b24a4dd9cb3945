package app.di3;

import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewDataStore;

public final class InAppReviewDataStoreFactory implements dq.d_2<InAppReviewDataStore> {
  /**
   * Needs only InAppReviewModule. The review data store takes no further dependencies.
   */
  public static InAppReviewDataStore provideInAppReviewDataStore(InAppReviewModule instance) {
    return dq.g.d(instance.provideInAppReviewDataStore());
  }
}
