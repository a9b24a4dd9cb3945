/*
 * Describes one tier: a description, its rate, and min and max bounds, all exact BigDecimals.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class AnnualInterestRateTier(
    val description: String,
    val rate: BigDecimal,
    val min: BigDecimal,
    val max: BigDecimal,
)
