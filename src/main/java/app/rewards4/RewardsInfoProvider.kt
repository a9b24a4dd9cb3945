package app.rewards4

import app.rewards3.RewardsOnboardingStore
import io.reactivex.rxjava3.core.Single
import rewards.RewardsInfo

class RewardsInfoProvider(private val rewardsRepository: RewardsOnboardingStore) {
    /**
     * Hands back the store's Single unchanged, without subscribing to it here.
     */
    fun fetchRewardsInfo(): Single<RewardsInfo> {
        return rewardsRepository.getRewardsInfo()
    }
}
