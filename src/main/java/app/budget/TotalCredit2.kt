/*
 * Amount with a currency string; as a data class, two values are equal only when both fields
 * match.
 */
package app.budget

import java.math.BigDecimal

data class TotalCredit2(
    val amount: BigDecimal,
    val currency: String,
)
