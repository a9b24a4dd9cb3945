/*
 * Pairs an available and a current amount, either of which may be null.
 */
package account.model

import java.math.BigDecimal

data class Balances(
    val available: BigDecimal?,
    val current: BigDecimal?,
)
