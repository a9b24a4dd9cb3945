/*
 * Net worth amount paired with its currency as a plain string.
 */
package app.budget

import java.math.BigDecimal

data class NetWorth(
    val netWorth: BigDecimal,
    val currency: String,
)
