package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;


public final class ReviewManagerFactory2 implements Factory<ReviewManager> {
  private final InAppReviewModule module;
  private final Provider<Context> contextProvider;

  public ReviewManagerFactory2(InAppReviewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    return provideReviewManager(module, contextProvider.get());
  }

  public static ReviewManagerFactory2 create(InAppReviewModule module, Provider<Context> contextProvider) {
    return new ReviewManagerFactory2(module, contextProvider);
  }

    /**
     * Delegates to InAppReviewModule.provideReviewManager with the Context. The result goes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ReviewManager provideReviewManager(InAppReviewModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideReviewManager(context));
    }
}
