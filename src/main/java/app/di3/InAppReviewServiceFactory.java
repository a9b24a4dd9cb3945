/*
 * Produces InAppReviewManager by calling InAppReviewModule.provideInAppReviewCoordinator with a
 * ReviewManager, a ReviewPromptScheduler, a ReviewPromptIncrementer, a ReviewPromptCountReader and
 * Analytics2. get() resolves those five providers in that order when called, then the static
 * provide method forwards them and converts a null result into a NullPointerException. Holding
 * providers instead of instances means none of these objects are requested until a manager is.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.reviewprompt.ReviewPromptCountReader;
import app.reviewprompt.ReviewPromptIncrementer;
import app.reviewprompt.ReviewPromptScheduler;
import com.google.android.play.core.review.ReviewManager;
import inappreview.InAppReviewManager;

public final class InAppReviewServiceFactory implements Factory<InAppReviewManager> {
  private final InAppReviewModule instance;
  /**
   * ReviewManager comes from the imported review library and reaches the module unchanged.
   */
  private final Provider<ReviewManager> managerProvider;
  private final Provider<ReviewPromptScheduler> schedulerProvider;
  private final Provider<ReviewPromptIncrementer> incrementerProvider;
  /**
   * Scheduler, incrementer and count reader are distinct types, so a mix-up in argument order
   * fails to compile.
   */
  private final Provider<ReviewPromptCountReader> countReaderProvider;
  private final Provider<Analytics2> analyticsProvider;

  public InAppReviewServiceFactory(InAppReviewModule instance, Provider<ReviewManager> managerProvider, Provider<ReviewPromptScheduler> schedulerProvider, Provider<ReviewPromptIncrementer> incrementerProvider, Provider<ReviewPromptCountReader> countReaderProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.managerProvider = managerProvider;
    this.schedulerProvider = schedulerProvider;
    this.incrementerProvider = incrementerProvider;
    this.countReaderProvider = countReaderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InAppReviewManager get() {
    return provideInAppReviewService(instance, managerProvider.get(), schedulerProvider.get(), incrementerProvider.get(), countReaderProvider.get(), analyticsProvider.get());
  }

  public static InAppReviewServiceFactory create(InAppReviewModule instance, Provider<ReviewManager> managerProvider, Provider<ReviewPromptScheduler> schedulerProvider, Provider<ReviewPromptIncrementer> incrementerProvider, Provider<ReviewPromptCountReader> countReaderProvider, Provider<Analytics2> analyticsProvider) {
    return new InAppReviewServiceFactory(instance, managerProvider, schedulerProvider, incrementerProvider, countReaderProvider, analyticsProvider);
  }

  /**
   * Static form for callers that already hold the five dependencies.
   */
  public static InAppReviewManager provideInAppReviewService(InAppReviewModule instance,
      ReviewManager manager, ReviewPromptScheduler scheduler,
      ReviewPromptIncrementer incrementer, ReviewPromptCountReader countReader,
      Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppReviewCoordinator(manager, scheduler, incrementer, countReader, analytics));
  }
}
