package app.di3;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dq.d_2;
import dq.g;

public final class ReviewManagerFactory2 implements d_2<ReviewManager> {
    /**
     * Delegates to InAppReviewModule.provideReviewManager with the Context. The result goes
     * through g.d.
     */
    public static ReviewManager provideReviewManager(InAppReviewModule module, Context context) {
        return g.d(module.provideReviewManager(context));
    }
}
