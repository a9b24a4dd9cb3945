/*
 * Supplies InAppReviewDataStore from InAppReviewModule.provideInAppReviewDataStore, which takes no
 * arguments, so the factory holds nothing but the module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewDataStore;

public final class InAppReviewDataStoreFactory implements Factory<InAppReviewDataStore> {
  private final InAppReviewModule instance;

  public InAppReviewDataStoreFactory(InAppReviewModule instance) {
    this.instance = instance;
  }

  @Override
  public InAppReviewDataStore get() {
    return provideInAppReviewDataStore(instance);
  }

  public static InAppReviewDataStoreFactory create(InAppReviewModule instance) {
    return new InAppReviewDataStoreFactory(instance);
  }

  /**
   * A null store from the module is rejected with a NullPointerException instead of reaching the
   * graph.
   */
  public static InAppReviewDataStore provideInAppReviewDataStore(InAppReviewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppReviewDataStore());
  }
}
