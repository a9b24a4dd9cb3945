/*
 * Stores the dates on which the next banking offer and the next insurance offer become available.
 * Every property access goes straight to PreferenceStore, so the object holds no copy of either
 * date.
 */
package au.com.mivozo.marketplace.base.data.target

import java.time.LocalDate
import checklist.PreferenceStore

class TargetDataStore {
    /**
     * Passes null as the default, so reading before anything has been stored returns null.
     */
    var nextBankingOfferAvailableDate: LocalDate?
        get() = PreferenceStore.getDate(BANKING_OFFER, null)
        set(date) {
            PreferenceStore.putDate(BANKING_OFFER, date)
        }

    var nextInsuranceOfferAvailableDate: LocalDate?
        get() = PreferenceStore.getDate(INSURANCE_OFFER, null)
        set(date) {
            PreferenceStore.putDate(INSURANCE_OFFER, date)
        }

    // Preference keys under which the next offer dates are stored
    private companion object {
        const val BANKING_OFFER = "VLKSJ3i4LCs"
        const val INSURANCE_OFFER = "KDJ343KEj"
    }
}
