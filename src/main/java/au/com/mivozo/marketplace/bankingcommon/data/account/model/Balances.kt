package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

/**
 * Account balances.
 */
data class Balances(
    val available: BigDecimal?,
    val current: BigDecimal?,
    val topUp: BigDecimal?
)
