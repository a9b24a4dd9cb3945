/*
 * Holds a RalreNia's rate, maturity date as a string, and amount, each nullable.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class RalreNiaDetail(
    val rate: BigDecimal?,
    val maturityDate: String?,
    val ralreNiaAmount: BigDecimal?
)
