package app.reviewprompt

import review.ReviewPromptStore

/**
 * Increments the review count to track the number of times the prompt has been displayed.
 */
class ReviewPromptIncrementer(
    private val inAppReviewRepository: ReviewPromptStore,
) {
    /**
     * Increments the review count by one while it is below 5.
     */
    fun incrementReviewPromptCount() {
        // A null count is left null. A count of 4 becomes 5, and 5 or more is never changed.
        inAppReviewRepository.getReviewPromptCount()?.let {
            it.takeIf { count ->
                count < 5
            }?.inc()?.let { newCount ->
                inAppReviewRepository.setReviewPromptCount(newCount)
            }
        }
    }


}
