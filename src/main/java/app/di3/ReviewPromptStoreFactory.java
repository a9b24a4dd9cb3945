/*
 * Supplies a ReviewPromptStore by resolving an InAppReviewDataStore and passing it to
 * InAppReviewModule.provideInAppReviewApi through the static provide method; a null result throws
 * NullPointerException. InAppReviewModule_ProvideReviewManagerFactory uses the same module class.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewDataStore;


import review.ReviewPromptStore;

public final class ReviewPromptStoreFactory implements Factory<ReviewPromptStore> {
  private final InAppReviewModule module;
  private final Provider<InAppReviewDataStore> inAppReviewDataStoreProvider;

  public ReviewPromptStoreFactory(InAppReviewModule module, Provider<InAppReviewDataStore> inAppReviewDataStoreProvider) {
    this.module = module;
    this.inAppReviewDataStoreProvider = inAppReviewDataStoreProvider;
  }

  /**
   * Resolves the data store on each call and keeps no store here.
   */
  @Override
  public ReviewPromptStore get() {
    return provideReviewPromptStore(module, inAppReviewDataStoreProvider.get());
  }

  public static ReviewPromptStoreFactory create(InAppReviewModule module, Provider<InAppReviewDataStore> inAppReviewDataStoreProvider) {
    return new ReviewPromptStoreFactory(module, inAppReviewDataStoreProvider);
  }

    /**
     * The module method is named provideInAppReviewApi.
     */
    public static ReviewPromptStore provideReviewPromptStore(InAppReviewModule module, InAppReviewDataStore inAppReviewDataStore) {
        return Preconditions.checkNotNullFromProvides(module.provideInAppReviewApi(inAppReviewDataStore));
    }
}
