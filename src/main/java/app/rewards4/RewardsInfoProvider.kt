package app.rewards4

import app.rewards3.RewardsOnboardingStore
import io.reactivex.rxjava3.core.y_2
import rewards.RewardsInfo

class RewardsInfoProvider(private val rewardsRepository: RewardsOnboardingStore) {
    /**
     * Hands back the store's y_2 unchanged, without subscribing to it here.
     */
    fun fetchRewardsInfo(): y_2<RewardsInfo> {
        return rewardsRepository.getRewardsInfo()
    }
}
