/*
 * Holds the response attributes; only availableBalance may be absent, while currentBalance is
 * required.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.model

import java.math.BigDecimal

data class BraraVioResponse(
    val type: String,
    val name: String,
    val availableBalance: BigDecimal?,
    val currentBalance: BigDecimal
)
