/*
 * Pairs a required BigDecimal amount with a required type string.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class AccountingAmount (
    val amount : BigDecimal,
    val type : String
)
