/*
 * Supplies the Play Core ReviewManager for Dagger. get() resolves a Context and passes it with the
 * InAppReviewModule to the static provide method, which rejects a null result with
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;


public final class InAppReviewModule_ProvideReviewManagerFactory implements Factory<ReviewManager> {
  private final InAppReviewModule module;
  private final Provider<Context> contextProvider;

  /**
   * Stores the module and provider unchecked; a null module fails only once the provide method
   * calls it.
   */
  public InAppReviewModule_ProvideReviewManagerFactory(InAppReviewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved on every call and no ReviewManager is stored, so repeated calls all go
   * back to the module.
   */
  @Override
  public ReviewManager get() {
    return provideReviewManager(module, contextProvider.get());
  }

  public static InAppReviewModule_ProvideReviewManagerFactory create(InAppReviewModule module, Provider<Context> contextProvider) {
    return new InAppReviewModule_ProvideReviewManagerFactory(module, contextProvider);
  }

    /**
     * Delegates to InAppReviewModule.provideReviewManager with the Context. The result goes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ReviewManager provideReviewManager(InAppReviewModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideReviewManager(context));
    }
}
