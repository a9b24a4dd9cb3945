/*
 * Implements ReviewPromptStore on top of InAppReviewDataStore, converting between LocalDateTime
 * and stored strings with one shared formatter built from DatePattern.LOCAL_DATE_TIME_PATTERN. The
 * date getters parse the stored text. If parsing fails, they clear that entry and return null, so
 * a corrupt value produces a single null read instead of repeated exceptions. Both date setters
 * stamp the current local time. Deciding when to record dates and how the count changes is left to
 * the caller.
 */
package au.com.mivozo.marketplace.base.data.inappreview

import formatting.DatePattern
import review.ReviewPromptStore
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class InAppReviewService(
    private val dataStore: InAppReviewDataStore
) : ReviewPromptStore {

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse; only the
     * second case writes to storage.
     */
    override fun getReviewPromptFirstDisplayedDate(): LocalDateTime? {
        return dataStore.reviewPromptFirstDisplayedDate?.let {
            try {
                LocalDateTime.parse(it, dateTimeFormatter)
            } catch (e: Exception) {
                // Corrupt DateTime value has been stored. Clear it.
                resetReviewPromptFirstDisplayedDate()
                null
            }
        }
    }

    override fun getReviewPromptNextDisplayDate(): LocalDateTime? {
        return dataStore.reviewPromptNextDisplayDate?.let {
            try {
                LocalDateTime.parse(it, dateTimeFormatter)
            } catch (e: Exception) {
                // Corrupt DateTime value has been stored. Clear it.
                dataStore.reviewPromptNextDisplayDate = null
                null
            }
        }
    }

    override fun setReviewPromptFirstDisplayedDate() {
        try {
            dataStore.reviewPromptFirstDisplayedDate = LocalDateTime.now().format(dateTimeFormatter)
        } catch (e: Exception) {
            // Catch any DateTime exceptions
            dataStore.reviewPromptFirstDisplayedDate = null
        }
    }

    /**
     * Stores the current moment, not a computed future time, so any delay before the next prompt
     * must be applied by the caller.
     */
    override fun setReviewPromptNextDisplayDate() {
        try {
            dataStore.reviewPromptNextDisplayDate = LocalDateTime.now().format(dateTimeFormatter)
        } catch (e: Exception) {
            // Catch any DateTime exceptions
            dataStore.reviewPromptNextDisplayDate = null
        }
    }

    override fun getReviewPromptCount(): Int? {
        return dataStore.reviewPromptCount
    }

    override fun resetReviewPromptCount() {
        dataStore.reviewPromptCount = DEFAULT_REVIEW_PROMPT_COUNT_VALUE
    }

    override fun resetReviewPromptFirstDisplayedDate() {
        dataStore.reviewPromptFirstDisplayedDate = null
    }

    override fun resetReviewPromptNextDisplayDate() {
        dataStore.reviewPromptNextDisplayDate = null
    }

    override fun setReviewPromptCount(count: Int) {
        dataStore.reviewPromptCount = count
    }

    private companion object {
        val dateTimeFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(DatePattern.LOCAL_DATE_TIME_PATTERN.toString())
        /**
         * Matches the fallback of 0 that InAppReviewDataStore returns when no count is stored, so
         * a reset looks the same as a fresh install.
         */
        const val DEFAULT_REVIEW_PROMPT_COUNT_VALUE = 0
    }
}
