package app.di3;

import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewDataStore;

import dq.d_2;
import dq.g;

import review.ReviewPromptStore;

public final class ReviewPromptStoreFactory implements d_2<ReviewPromptStore> {
    /**
     * The ReviewPromptStore comes from InAppReviewModule.provideInAppReviewApi, not from a method
     * named after the store.
     */
    public static ReviewPromptStore provideReviewPromptStore(InAppReviewModule module, InAppReviewDataStore inAppReviewDataStore) {
        return g.d(module.provideInAppReviewApi(inAppReviewDataStore));
    }
}
