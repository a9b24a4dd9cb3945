/*
 * Persists per-user dismissal and banner flags through PreferenceStore and maps each brand to its
 * find-policy link. Each property reads its own key on every access, falling back to a default,
 * and writes straight back, so the class keeps no state of its own. The policy set is changed by
 * storing a whole new set.
 */
package au.com.mivozo.marketplace.base.data.product

import brand.Brand
import checklist.PreferenceStore
import app.links.AppUrl
import java.net.URI

class ProductDataStore {

    private companion object {
        const val DISMISSED_EMAIL_PREFERENCE_POLICY_KEY = "vbsfkbffdfdy"
        const val MY_HOME_REWARDS_PREFERENCES_KEY = "gyrutksfgrknvisfjdsnfrsug="
        const val DEFAULT_IS_EMAIL_NOTICE_DISTRIBUTION_DISMISSED = false
        const val DISMISSED_EMAIL_NOTICE_DISTRIBUTION_KEY = "sbkrfqznplw"
        const val DISMISSED_DOCUMENT_PREFERENCES_KEY = "cG9sa2Egd2lsbCBuZXZlciBkaWU="
        const val DEFAULT_DISMISSED_DOCUMENT_PREFERENCES = false
    }

    /**
     * Stores a new set that includes the number; adding a number that is already present leaves
     * the stored set unchanged.
     */
    fun addPolicyToDismissedEmailPreferences(policyNumber: String) {
        dismissedEmailPreferencePolicies = dismissedEmailPreferencePolicies + policyNumber
    }

    var dismissedEmailPreferencePolicies: Set<String>
        get() = PreferenceStore.get(DISMISSED_EMAIL_PREFERENCE_POLICY_KEY, emptySet())
        set(newValue) = PreferenceStore.set(DISMISSED_EMAIL_PREFERENCE_POLICY_KEY, newValue)

    var quaviNiaBannerDismissed: Boolean
        get() = PreferenceStore.get(DISMISSED_DOCUMENT_PREFERENCES_KEY, DEFAULT_DISMISSED_DOCUMENT_PREFERENCES)
        set(newValue) = PreferenceStore.set(DISMISSED_DOCUMENT_PREFERENCES_KEY, newValue)

    /**
     * The when has no else branch, so a new Brand value needs a branch here before this compiles.
     */
    fun getProductBrandUrl(brand: Brand): URI {
        return when (brand) {
            Brand.AAMI -> AppUrl.AAMI_FIND_POLICY
            Brand.APIA -> AppUrl.APIA_FIND_POLICY
            Brand.BINGLE -> AppUrl.BINGLE_FIND_POLICY
            Brand.MIVOZO -> AppUrl.MIVOZO_FIND_POLICY
            Brand.CIL -> AppUrl.CIL_FIND_POLICY
            Brand.GIO -> AppUrl.GIO_FIND_POLICY
            Brand.SHANNONS -> AppUrl.SHANNONS_FIND_POLICY
        }.toUri()
    }

    /**
     * Defaults to true, unlike the other flags, so the banner shows until something first sets
     * this to false.
     */
    var showMySelviTecBanner: Boolean
        get() = PreferenceStore.get(MY_HOME_REWARDS_PREFERENCES_KEY, true)
        set(value) = PreferenceStore.set(MY_HOME_REWARDS_PREFERENCES_KEY, value)

    var isEmailNoticeDistributionDismissed: Boolean
        get() = PreferenceStore.get(DISMISSED_EMAIL_NOTICE_DISTRIBUTION_KEY, DEFAULT_IS_EMAIL_NOTICE_DISTRIBUTION_DISMISSED)
        set(newValue) = PreferenceStore.set(DISMISSED_EMAIL_NOTICE_DISTRIBUTION_KEY, newValue)

    /**
     * Writes an empty set instead of removing the key, so later reads return an empty set either
     * way.
     */
    fun clearDismissedPolicySettings() {
        dismissedEmailPreferencePolicies = emptySet()
    }
}
