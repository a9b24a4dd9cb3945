/*
 * Holds rewards data as immutable value types: an access type, a summary of four BigDecimal
 * amounts, and a list of notifications, each with a title and detail text.
 */
package rewards

import java.math.BigDecimal
import access.AccessType

data class RewardsInfo(
    val accessType: AccessType,
    val summary: Summary,
    val notifications: List<RewardsNotifications>
) {
    data class Summary(
        val balanceAmount: BigDecimal,
        val pendingAmount: BigDecimal,
        val targetRedeemableAmount: BigDecimal,
        val maximumScaleAmount: BigDecimal
    )
    data class RewardsNotifications(
        val title: String,
        val detail: String
    )
}
