/*
 * Carries an offer id, an end-period option string and a BigDecimal amount.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

import java.math.BigDecimal

data class RalreNiaRequest(
    val ralreNiaOfferId: String,
    val endPeriodOption: String,
    val amount: BigDecimal
)
