package app.reviewprompt

import review.ReviewPromptStore

/**
 * Reads the number of times the review prompt has been displayed.
 */
class ReviewPromptCountReader(
    private val inAppReviewRepository: ReviewPromptStore,
) {

    /**
     * Returns the stored value, which may be null.
     */
    fun getReviewPromptCount() = inAppReviewRepository.getReviewPromptCount()
}
