/*
 * Receipt data model holding its date and end-period option as raw strings.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

import java.math.BigDecimal

data class RalreNiaReceipt(
    val createdDate: String,
    val endPeriodOption: String,
    val amount: BigDecimal,
    val rate: BigDecimal,
    val term: RalreNiaTerm,
    val account: RalreNiaAccount
)
