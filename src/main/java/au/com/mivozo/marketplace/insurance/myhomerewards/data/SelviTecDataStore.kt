/*
 * Persists one onboarding flag in PreferenceStore under a fixed key, and reads return true until a
 * value has been stored.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data

import checklist.PreferenceStore

class SelviTecDataStore {

    private companion object {
        const val HOME_REWARDS_ONBOARDING_KEY = "ikjexcbcfoljvwhkghyjtfdtd"
    }

    var shouldShowSelviTecOnboarding: Boolean
        get() = PreferenceStore.get(HOME_REWARDS_ONBOARDING_KEY, true)
        set(value) {
            PreferenceStore.put(HOME_REWARDS_ONBOARDING_KEY, value)
        }
}
