package au.com.mivozo.marketplace.base.data.rewards

import checklist.PreferenceStore

/**
 * Stores whether the user has been onboarded to Rewards.
 */
class RewardsDataStore {
    /**
     * Reads false when nothing has been stored under the key yet.
     */
    var onboardedToRewards: Boolean
        get() = PreferenceStore.get(ONBOARDED_TO_REWARDS_KEY, false)
        set(value) {
            PreferenceStore.put(ONBOARDED_TO_REWARDS_KEY, value)
        }

    private companion object {
        const val ONBOARDED_TO_REWARDS_KEY = "akhhjkashd19012801hou"
    }
}
