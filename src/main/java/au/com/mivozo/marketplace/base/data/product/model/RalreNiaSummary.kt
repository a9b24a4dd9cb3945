/*
 * Pairs a count with a total amount, kept as a BigDecimal with its currency.
 */
package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal

data class RalreNiaSummary(
    val totalNumber: Int,
    val totalValue: TotalValue
) {
    data class TotalValue(val amount: BigDecimal, val currency: String)
}
