/*
 * Holds a required name and current balance, plus an optional type and available balance.
 */
package braravio

import java.math.BigDecimal
import product.ProductType

data class BraraVio(
    val type: ProductType?,
    val name: String,
    val availableBalance: BigDecimal?,
    val currentBalance: BigDecimal,
)
