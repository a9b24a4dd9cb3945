/*
 * Pairs an optional description with an optional rate, and either one may be null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class Tier(
    val description: String?,
    val rate: BigDecimal?,
)
