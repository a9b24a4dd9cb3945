package app.di3;

import app.analytics.Analytics2;
import app.reviewprompt.ReviewPromptCountReader;
import app.reviewprompt.ReviewPromptIncrementer;
import app.reviewprompt.ReviewPromptScheduler;
import com.google.android.play.core.review.ReviewManager;
import inappreview.InAppReviewManager;

public final class InAppReviewServiceFactory implements dq.d_2<InAppReviewManager> {
  /**
   * Supplies InAppReviewManager from the Play ReviewManager plus the prompt scheduler, incrementer
   * and count reader. All five arguments are forwarded in order.
   */
  public static InAppReviewManager provideInAppReviewService(InAppReviewModule instance,
      ReviewManager manager, ReviewPromptScheduler scheduler,
      ReviewPromptIncrementer incrementer, ReviewPromptCountReader countReader,
      Analytics2 analytics) {
    return dq.g.d(instance.provideInAppReviewCoordinator(manager, scheduler, incrementer, countReader, analytics));
  }
}
