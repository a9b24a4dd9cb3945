/*
 * Wires the in-app review flow. A Play Core ReviewManager is built from the Context, and a review
 * prompt store wraps an in-app review data store. An InAppReviewManager combines that
 * ReviewManager with the scheduler, incrementer, count reader and Analytics2. The data store must
 * be supplied before the store that wraps it.
 */
package app.di3

import android.content.Context
import app.analytics.Analytics2
import app.reviewprompt.ReviewPromptCountReader
import app.reviewprompt.ReviewPromptIncrementer
import app.reviewprompt.ReviewPromptScheduler
import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewDataStore
import au.com.mivozo.marketplace.base.data.inappreview.InAppReviewService
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import inappreview.InAppReviewManager
import review.ReviewPromptStore

class InAppReviewModule {

    /**
     * The parameter names differ from their types, but the values pass positionally; keep their
     * order matching the InAppReviewManager constructor.
     */
    fun provideInAppReviewCoordinator(
        reviewManager: ReviewManager,
        isEligibleForInAppReviewUseCase: ReviewPromptScheduler,
        setInAppReviewCountUseCase: ReviewPromptIncrementer,
        getInAppReviewCount: ReviewPromptCountReader,
        dynatraceRepository: Analytics2
    ): InAppReviewManager {
        return InAppReviewManager(
            reviewManager,
            isEligibleForInAppReviewUseCase,
            setInAppReviewCountUseCase,
            getInAppReviewCount,
            dynatraceRepository
        )
    }

    /**
     * Delegates to the Play Core factory with the given Context.
     */
    fun provideReviewManager(context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }

    fun provideInAppReviewApi(
        dataStore: InAppReviewDataStore
    ): ReviewPromptStore {
        return InAppReviewService(dataStore)
    }

    fun provideInAppReviewDataStore(): InAppReviewDataStore {
        return InAppReviewDataStore()
    }
}
