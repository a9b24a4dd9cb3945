/*
 * Describes, for kotlinx.serialization, a rewards info payload made of an access type, an amount
 * summary and optional notifications.
 */
package au.com.mivozo.marketplace.base.data.rewards.model

import kotlinx.serialization.Serializable

/**
 * Notifications may be null, which callers must handle apart from an empty list.
 */
@Serializable
data class RewardsInfoResponse(
    val accessType: String,
    val summary: SummaryResponse,
    val notifications: List<RewardsNotificationsResponse>?
) {
    @Serializable
    data class RewardsNotificationsResponse(
        val title: String,
        val detail: String
    )

    /**
     * Amounts are unchecked Doubles.
     */
    @Serializable
    data class SummaryResponse(
        val balanceAmount: Double,
        val pendingAmount: Double,
        val targetRedeemableAmount: Double,
        val maximumScaleAmount: Double
    )
}
