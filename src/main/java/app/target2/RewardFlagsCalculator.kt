/*
 * Turns a list of rewards into three flags that record which rewards programs appear in it.
 */
package app.target2

import app.content.model.Reward
import app.content.model.RewardFlags
import app.content.model.RewardsProgram

class RewardFlagsCalculator {
    /**
     * Each flag comes from its own scan, so several can be true at once. For example, a benefits
     * reward plus a visitor reward gives (true, false, true), and an empty list gives all false.
     * The flags are passed to RewardFlags by position.
     */
    fun evaluateRewardFlags(rewardsList: List<Reward>): RewardFlags {
        val hasRewardsBenefits = rewardsList.any {
            it.platform == RewardsProgram.MIVOZO_BENEFITS
        }
        val hasRewardsAamiLuckyClub = rewardsList.any {
            it.platform == RewardsProgram.AAMI_LUCKY_CLUB
        }
        val isRewardsVisitor = rewardsList.any {
            it.platform == RewardsProgram.MIVOZO_VISITOR
        }
        return RewardFlags(
            hasRewardsBenefits,
            hasRewardsAamiLuckyClub,
            isRewardsVisitor
        )
    }
}
