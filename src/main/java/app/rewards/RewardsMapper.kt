/*
 * Maps rewards data to display items: an info item with a summary and notifications, reward cards,
 * and page URLs. The summary gives a whole-number percent of the balance against the scale maximum
 * and the target as a fraction of that maximum. It also builds formatted amount strings, adding a
 * below-target suffix when the balance is under the target.
 */
package app.rewards

import app.content.model.Reward
import app.res.StringResources
import app.ui.util.nonBreaking
import app.ui.util.toUri
import app.util.MoneyFormat
import au.com.mivozo.marketplace.common.application.ResourceHelper
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.net.URI
import rewards.RewardsInfo
import rewards.items.RewardItem
import rewards.items.RewardsInfoItem
import rewards.items.RewardsPageType

private val HUNDRED = BigDecimal("100")

private fun formatAmountWithSuffix(
    amount: BigDecimal,
    threshold: BigDecimal,
    resources: ResourceHelper
): String {
    val formattedAmount = nonBreaking(MoneyFormat.formatDollars(amount))
    val base = resources.getFormattedString(StringResources.rewardsBalanceFormat, formattedAmount)
    // BigDecimal comparison here uses compareTo, so 50 and 50.00 count as equal, and a balance
    // equal to the target gets no suffix.
    if (amount < threshold) {
        val suffix = resources.getFormattedString(StringResources.rewardsBelowTargetSuffix)
        return "$base $suffix"
    }
    return base
}

fun toInviaRewardsInfo(
    rewardsInfo: RewardsInfo,
    stringResolver: ResourceHelper
): RewardsInfoItem {
    return RewardsInfoItem(
        rewardsInfo.accessType,
        toRewardSummary(rewardsInfo.summary, stringResolver),
        toRewardItems(rewardsInfo.notifications)
    )
}

fun buildPageUrl(baseUrl: String, inviaRewardsPageType: RewardsPageType): URI {
    // The when has no else branch, so a new RewardsPageType constant must be given a page string
    // here before this compiles.
    val pageString = when (inviaRewardsPageType) {
        RewardsPageType.ACTIVITY -> "activity"
        RewardsPageType.EXPLORE -> "explore"
        RewardsPageType.SHOW_ALL -> "showall"
        RewardsPageType.HOW_WORKS -> "howworks"
        RewardsPageType.FAQ -> "faq"
        RewardsPageType.SUPPORT -> "support"
        RewardsPageType.TC -> "tc"
    }
    // Every {pagename} placeholder is replaced, and a base URL without one is converted unchanged.
    return baseUrl.replace("{pagename}", pageString).toUri()
}

private fun toRewardItems(notifications: List<RewardsInfo.RewardsNotifications>): List<RewardsInfoItem.RewardsNotificationItem> {
    // Keeps the order of the notifications and carries over only their title and detail.
    return notifications.map { notification ->
        RewardsInfoItem.RewardsNotificationItem(notification.title, notification.detail)
    }
}

fun toRewardViews(rewards: List<Reward>): List<RewardItem> {
    // A null description becomes an empty string, and first() throws NoSuchElementException when a
    // reward has no background images.
    return rewards.map { reward ->
        RewardItem(
            reward.title,
            reward.description ?: "",
            reward.backgroundImages.first().url,
            reward.action
        )
    }
}

private fun toRewardSummary(
    summary: RewardsInfo.Summary,
    resources: ResourceHelper
): RewardsInfoItem.Summary {
    // The quotient keeps the scale of balance times 100, rounded half-even, and toInt then drops
    // any fraction. For example, 45.50 with a maximum of 150 gives 4550.00 / 150 = 30.33, which
    // becomes 30. A zero maximum throws ArithmeticException.
    val percentRedeemable =
        (summary.balanceAmount * HUNDRED).divide(
            summary.maximumScaleAmount,
            RoundingMode.HALF_EVEN
        )
            .toInt()
    // The target ratio is computed with DECIMAL64 precision, whatever the target's scale. For
    // example, both 50.00 / 150 and 50 / 150 give 0.3333333333333333.
    return RewardsInfoItem.Summary(
        percentRedeemable,
        MoneyFormat.formatDollars(summary.balanceAmount),
        formatAmountWithSuffix(
            summary.balanceAmount,
            summary.targetRedeemableAmount,
            resources
        ),
        MoneyFormat.formatDollars(summary.pendingAmount),
        resources.getFormattedString(
            StringResources.rewardsPendingFormat,
            nonBreaking(MoneyFormat.formatDollars(summary.pendingAmount))
        ),
        summary.targetRedeemableAmount.divide(
            summary.maximumScaleAmount,
            MathContext.DECIMAL64
        ).toFloat(),
        MoneyFormat.formatWholeDollars(summary.targetRedeemableAmount),
        MoneyFormat.formatWholeDollars(summary.maximumScaleAmount) + "+"
    )
}
