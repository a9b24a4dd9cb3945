/*
 * Persists two promotional banner dates as formatted strings in PreferenceStore, one key per date.
 * Each property converts on every access. The getter reads the string and parses it with
 * AUS_DISPLAY_DATE_PATTERN, and the setter formats with that same pattern, so a date round-trips
 * at day precision. No value is cached in the instance.
 */
package au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning

import java.time.LocalDate
import checklist.PreferenceStore
import formatting.DatePattern.AUS_DISPLAY_DATE_PATTERN
import app.datetime.DateFormatHelper.formatDate
import app.datetime.parseLocalDateOrNull

class GooglePayProvisioningDataStore {

    /**
     * Returns null when nothing is stored under the key, since null is the default passed to get.
     * A stored string goes through parseLocalDateOrNull.
     */
    var googlePayPromotionalBannerFirstDisplayedDate: LocalDate?
        get() = PreferenceStore.get<String?>(PROMOTIONAL_BANNER_FIRST_DISPLAYED_PREFERENCES_KEY, null)
            ?.let { it.parseLocalDateOrNull(AUS_DISPLAY_DATE_PATTERN) }
        set(googlePayPromotionalBannerFirstDisplayedDate) {
            // Assigning null skips formatting and passes null straight to PreferenceStore.set.
            PreferenceStore.set(PROMOTIONAL_BANNER_FIRST_DISPLAYED_PREFERENCES_KEY,
                googlePayPromotionalBannerFirstDisplayedDate?.let { formatDate(it, AUS_DISPLAY_DATE_PATTERN) })
        }

    /**
     * Mirrors the first-displayed property exactly, differing only in its key.
     */
    var googlePayPromotionalBannerLastDismissedDate: LocalDate?
        get() = PreferenceStore.get<String?>(PROMOTIONAL_BANNER_LAST_DISMISSED_PREFERENCES_KEY, null)
            ?.let { it.parseLocalDateOrNull(AUS_DISPLAY_DATE_PATTERN) }
        set(googlePayPromotionalBannerLastDismissedDate) {
            PreferenceStore.set(PROMOTIONAL_BANNER_LAST_DISMISSED_PREFERENCES_KEY,
                googlePayPromotionalBannerLastDismissedDate?.let { formatDate(it, AUS_DISPLAY_DATE_PATTERN) })
        }

    companion object {
        private const val PROMOTIONAL_BANNER_FIRST_DISPLAYED_PREFERENCES_KEY =
            "banner_first_displayed_62303_fhjsdbvh"
        private const val PROMOTIONAL_BANNER_LAST_DISMISSED_PREFERENCES_KEY =
            "banner_last_dismissed_12073629-sjsdub"
    }
}
