/*
 * Immutable min/max pair whose equality uses BigDecimal.equals, so a 1.0 limit and a 1.00 limit
 * compare unequal.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class CreditLimit(
    val min: BigDecimal,
    val max: BigDecimal
)
