/*
 * Persists in-app review prompt state (two date strings and a prompt count) in PreferenceStore,
 * each property reading or writing its own fixed key on every access, with no caching.
 * InAppReviewService does all date formatting and parsing, so this class stores whatever string or
 * null it is given.
 */
package au.com.mivozo.marketplace.base.data.inappreview

import checklist.PreferenceStore

class InAppReviewDataStore {

    /**
     * Renaming any key makes previously stored values unreachable under the new key.
     */
    private companion object {
        const val REVIEW_PROMPT_FIRST_DISPLAYED_DATE_KEY =
            "12k1n595n209g2j12"

        const val REVIEW_PROMPT_NEXT_DISPLAY_DATE_KEY = "aao10182j2i209g84j19"

        const val REVIEW_PROMPT_COUNT_KEY = "1lkjada0sd1n20g1j21fo2h"
    }

    var reviewPromptFirstDisplayedDate: String?
        get() = PreferenceStore.get(REVIEW_PROMPT_FIRST_DISPLAYED_DATE_KEY)
        set(value) {
            PreferenceStore.put(REVIEW_PROMPT_FIRST_DISPLAYED_DATE_KEY, value)
        }

    var reviewPromptNextDisplayDate: String?
        get() = PreferenceStore.get(REVIEW_PROMPT_NEXT_DISPLAY_DATE_KEY)
        set(value) {
            PreferenceStore.put(REVIEW_PROMPT_NEXT_DISPLAY_DATE_KEY, value)
        }

    // Falls back to 0 when no count has been stored yet
    var reviewPromptCount: Int?
        get() = PreferenceStore.getOrDefault(REVIEW_PROMPT_COUNT_KEY, 0)
        set(value) {
            PreferenceStore.put(REVIEW_PROMPT_COUNT_KEY, value)
        }
}
