package app.content.model

/**
 * Which reward platforms a customer's rewards list contains, as worked out by
 * RewardFlagsCalculator. The constructor order is the one RewardFlagsCalculator passes.
 */
data class RewardFlags(
    val hasRewardsBenefits: Boolean,
    val hasRewardsAamiLuckyClub: Boolean,
    val isRewardsVisitor: Boolean,
) {
    /** A members' rewards programme (benefits or Lucky Club) is on offer. */
    val isRewardsEnabled: Boolean
        get() = hasRewardsBenefits || hasRewardsAamiLuckyClub

    /** Any reward platform at all, a visitor one included. */
    val isEligible: Boolean
        get() = isRewardsEnabled || isRewardsVisitor
}
