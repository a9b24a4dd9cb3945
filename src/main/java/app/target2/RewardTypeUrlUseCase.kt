/*
 * Gets the URL for a given rewards section from the target repository.
 */
package app.target2

import app.target.repository.TargetRepository
import app.content.model.RewardsSection
import io.reactivex.rxjava3.core.Single
import java.net.URI

class RewardTypeUrlUseCase(
    private val targetRepository: TargetRepository
) {
    /**
     * The section is passed through unchanged, and the repository decides which URL it maps to.
     */
    fun getRewardTypeUrl(rewardType: RewardsSection): Single<URI> {
        return targetRepository.getRewardTypeUrl(rewardType)
    }
}
