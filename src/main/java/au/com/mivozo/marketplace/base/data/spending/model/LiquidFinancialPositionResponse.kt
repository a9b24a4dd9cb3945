/*
 * Immutable net worth as an exact BigDecimal paired with its currency string.
 */
package au.com.mivozo.marketplace.base.data.spending.model

import java.math.BigDecimal

data class LiquidFinancialPositionResponse(
    val netWorth: BigDecimal,
    val currency: String,
)
