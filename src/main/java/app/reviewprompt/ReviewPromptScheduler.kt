package app.reviewprompt

import java.time.LocalDateTime
import review.ReviewPromptStore

/**
 * Implements fixed scheduling to check when the review prompt should be displayed.
 */
class ReviewPromptScheduler(
    private val inAppReviewRepository: ReviewPromptStore,
) {

    /**
     * Evaluates whether the prompt should be displayed, based on previous interactions and the passage of time.
     */
    fun shouldShowPrompt(currentCount: Int?): Boolean {

        // A null count means no count is stored, and the prompt is never shown then.
        if (currentCount == null) {
            return false
        }

        return when {
            currentCount == 0 -> {
                // First prompt
                recordFirstDisplay()
            }

            // Counts 1 to 4 are shown only when the stored next display date is over a month old.
            currentCount in 1..4 -> {
                // 1 to 4 displays, track passage of 1 month between displays.
                updateNextDisplayDate()
            }

            else -> {
                // More than 4 displays, reset the stored data after 1 year.
                resetAfterOneYear()
            }
        }
    }

    /**
     * If the stored next display date is more than 1 month past, allow next display and update the next display date.
     */
    private fun updateNextDisplayDate(): Boolean =
        inAppReviewRepository.getReviewPromptNextDisplayDate()?.let { nextDisplayDate ->
            if (nextDisplayDate.isBefore(LocalDateTime.now().minusMonths(1))) {
                inAppReviewRepository.setReviewPromptNextDisplayDate()
                true
            } else {
                // A missing next display date also ends up here as false, through the trailing ?:
                // false.
                false
            }
        } ?: false

    /**
     * After 1 year, and if the next display date is more than 1 month past, allow next display and reset the stored
     * count and dates.
     */
    private fun resetAfterOneYear(): Boolean =
        inAppReviewRepository.getReviewPromptFirstDisplayedDate()?.let { firstDisplayed ->
            if (firstDisplayed.isBefore(LocalDateTime.now().minusYears(1)) && updateNextDisplayDate()) {
                // Because of the &&, updateNextDisplayDate runs and rewrites the next date only
                // once the year has passed. These resets then clear that date along with the count
                // and the first date.
                inAppReviewRepository.resetReviewPromptCount()
                inAppReviewRepository.resetReviewPromptFirstDisplayedDate()
                inAppReviewRepository.resetReviewPromptNextDisplayDate()
                true
            } else {
                false
            }
        } ?: false

    /**
     * Records the first display date and the next display date, and allows the display.
     */
    private fun recordFirstDisplay(): Boolean {
        // The count is not changed here. ReviewPromptIncrementer raises it.
        inAppReviewRepository.setReviewPromptFirstDisplayedDate()
        // We've not displayed the prompt before, so record the next display date as well
        inAppReviewRepository.setReviewPromptNextDisplayDate()
        return true
    }
}
