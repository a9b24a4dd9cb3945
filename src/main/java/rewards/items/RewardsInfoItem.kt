/*
 * Groups rewards display data: an access type, a summary of balance, pending and scale labels, and
 * notifications whose entries may be null.
 */
package rewards.items

import access.AccessType

data class RewardsInfoItem(
    val accessType: AccessType,
    val summary: Summary,
    val notifications: List<RewardsNotificationItem?>,
) {
    data class RewardsNotificationItem(
        val titleText: String,
        val subtitleText: String,
    )

    /**
     * Each displayed amount has a paired accessibility string, and the redeemable label's width is
     * held as a Float.
     */
    data class Summary(
        val progressBarAmount: Int,
        val balanceAmountTitle: String,
        val balanceAmountAccessibility: String,
        val pendingAmount: String,
        val pendingAmountAccessibility: String,
        val targetRedeemableLabelWidth: Float,
        val targetRedeemableAmountLabel: String,
        val maximumScaleAmountLabel: String,
    )
}
