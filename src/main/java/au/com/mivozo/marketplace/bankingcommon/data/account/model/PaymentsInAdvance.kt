/*
 * Holds a total and an available cashback amount as BigDecimal, each of which may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class PaymentsInAdvance(
    val totalAmount: BigDecimal?,
    val availableCashback: BigDecimal?
)
