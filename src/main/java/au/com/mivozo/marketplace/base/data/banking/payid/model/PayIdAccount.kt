/*
 * Describes an account for PayId use; the title and balance may be null, and balances hold
 * BigDecimal amounts.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.other.model.Balances
import java.math.BigDecimal

data class PayIdAccount(
    val number: AccountNumber,
    val bsb: String,
    val type: String,
    val name: String,
    val accountTitle: String?,
    val balance: Balances<BigDecimal>?
)
