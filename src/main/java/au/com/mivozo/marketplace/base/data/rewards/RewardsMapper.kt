/*
 * Converts a rewards-info API response into the domain RewardsInfo. The entry function unwraps the
 * body's data and attributes, then passes each attribute group to a private helper that converts
 * the access type, the money amounts or the notifications.
 */
package au.com.mivozo.marketplace.base.data.rewards

import au.com.mivozo.marketplace.base.data.rewards.model.RewardsInfoResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.util.buildMoney
import rewards.RewardsInfo
import access.AccessType
import java.math.BigDecimal
import java.util.Locale

/**
 * Throws NullPointerException if data or attributes is null, so a body without them fails the
 * caller's stream.
 */
internal fun mapToDomainRewardsInfo(rewardsInfoResponse: ResponseBody<RewardsInfoResponse>) =
    rewardsInfoResponse.data!!.attributes!!.run {
        RewardsInfo(
            accessType = mapAccessType(accessType),
            summary = mapSummary(summary),
            notifications = mapNotifications(notifications)
        )
    }

/**
 * Locale.ROOT keeps upper-casing independent of the device locale; valueOf throws
 * IllegalArgumentException for a name AccessType lacks.
 */
private fun mapAccessType(s: String) = s.uppercase(Locale.ROOT).let(AccessType::valueOf)

/**
 * Building each BigDecimal from the amount's text keeps the digits as printed, so 0.1 becomes
 * exactly 0.1.
 */
private fun mapSummary(response: RewardsInfoResponse.SummaryResponse) =
    RewardsInfo.Summary(
        balanceAmount = buildMoney(BigDecimal(response.balanceAmount.toString())),
        pendingAmount = buildMoney(BigDecimal(response.pendingAmount.toString())),
        targetRedeemableAmount = buildMoney(
            BigDecimal(response.targetRedeemableAmount.toString())
        ),
        maximumScaleAmount = buildMoney(
            BigDecimal(response.maximumScaleAmount.toString())
        )
    )

/**
 * A null notification list becomes an empty list, so the result never holds null.
 */
private fun mapNotifications(list: List<RewardsInfoResponse.RewardsNotificationsResponse>?) =
    list?.map {
        RewardsInfo.RewardsNotifications(
            title = it.title,
            detail = it.detail
        )
    }
        ?: emptyList()
