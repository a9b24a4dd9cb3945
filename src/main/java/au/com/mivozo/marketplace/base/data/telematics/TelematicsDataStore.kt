/*
 * Holds telematics flags: model lives only in this object's memory, while every other property
 * reads or writes PreferenceStore on each access, so no stored value is cached here.
 */
package au.com.mivozo.marketplace.base.data.telematics

import com.talvario.sdk.Model
import checklist.PreferenceStore

class TelematicsDataStore {
    var model: Model? = null

    /**
     * Reads false until a value has been stored.
     */
    var hasRecordedTrip: Boolean
        get() = PreferenceStore.get(RECORDED_TRIP_KEY, false)
        set(value) {
            PreferenceStore.put(RECORDED_TRIP_KEY, value)
        }

    var optedIn: Boolean?
        get() = PreferenceStore.get(OPTED_IN_KEY)
        set(value) {
            PreferenceStore.put(OPTED_IN_KEY, value)
        }

    /**
     * Defaults to true, so the tutorial shows until something stores false.
     */
    var shouldShowTripDetailsTutorial: Boolean
        get() = PreferenceStore.get(TRIP_DETAILS_TUTORIAL_KEY, true)
        set(value) {
            PreferenceStore.put(TRIP_DETAILS_TUTORIAL_KEY, value)
        }

    /**
     * Defaults to null rather than false, so callers can tell an unset value from a stored false.
     */
    var showPolicyAssociationBanner: Boolean?
        get() = PreferenceStore.get(POLICY_ASSOCIATION_KEY, null)
        set(value) {
            PreferenceStore.put(POLICY_ASSOCIATION_KEY, value)
        }

    /**
     * Reads DEFAULT_BANNER, 0, until a value is stored.
     */
    var encouragementBanner: Int
        get() = PreferenceStore.get(ENCOURAGEMENT_BANNER_KEY, DEFAULT_BANNER)
        set(value) {
            PreferenceStore.put(ENCOURAGEMENT_BANNER_KEY, value)
        }

    private companion object {
        const val RECORDED_TRIP_KEY = "246bdfZXV975"

        const val OPTED_IN_KEY = "SGFycnkgeW91J3JlIGEgd2l6YXJk"

        const val TRIP_DETAILS_TUTORIAL_KEY = "aklaivmai192na0sd91j01"
        const val POLICY_ASSOCIATION_KEY = "SMqXJ32939jzmw7739KaPW"
        const val ENCOURAGEMENT_BANNER_KEY = "123abcZYX987"
        const val DEFAULT_BANNER = 0
    }
}
