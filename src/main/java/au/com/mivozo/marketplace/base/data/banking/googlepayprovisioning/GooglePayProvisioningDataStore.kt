package au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning

import java.time.LocalDate
import pp.PreferenceStore
import formatting.DatePattern.AUS_DISPLAY_DATE_PATTERN
import app.datetime.formatDate
import app.datetime.parseLocalDateOrNull

class GooglePayProvisioningDataStore {

    /**
     * A missing value, or one that does not parse with AUS_DISPLAY_DATE_PATTERN, reads as null.
     * Assigning null passes null through to the store.
     */
    var googlePayPromotionalBannerFirstDisplayedDate: LocalDate?
        get() = PreferenceStore.get(PROMOTIONAL_BANNER_FIRST_DISPLAYED_PREFERENCES_KEY)
            ?.let { parseLocalDateOrNull(it, AUS_DISPLAY_DATE_PATTERN) }
        set(googlePayPromotionalBannerFirstDisplayedDate) {
            PreferenceStore[PROMOTIONAL_BANNER_FIRST_DISPLAYED_PREFERENCES_KEY] =
                googlePayPromotionalBannerFirstDisplayedDate?.let { formatDate(it) }
        }

    var googlePayPromotionalBannerLastDismissedDate: LocalDate?
        get() = PreferenceStore.get(PROMOTIONAL_BANNER_LAST_DISMISSED_PREFERENCES_KEY)
            ?.let { parseLocalDateOrNull(it, AUS_DISPLAY_DATE_PATTERN) }
        set(googlePayPromotionalBannerLastDismissedDate) {
            PreferenceStore[PROMOTIONAL_BANNER_LAST_DISMISSED_PREFERENCES_KEY] =
                googlePayPromotionalBannerLastDismissedDate?.let { formatDate(it) }
        }

    companion object {
        /**
         * Dates are stored under these exact keys. Renaming a key leaves dates already saved under
         * the old name unread.
         */
        private const val PROMOTIONAL_BANNER_FIRST_DISPLAYED_PREFERENCES_KEY =
            "banner_first_displayed_62303_fhjsdbvh"
        private const val PROMOTIONAL_BANNER_LAST_DISMISSED_PREFERENCES_KEY =
            "banner_last_dismissed_12073629-sjsdub"
    }
}
