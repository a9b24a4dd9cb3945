/*
 * Flexi-rate account data model; both balances default to null when absent.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import java.math.BigDecimal

data class RalreNiaAccount(
    val number: AccountNumber,
    val bsb: String,
    val name: String,
    val availableBalance: BigDecimal? = null,
    val currentBalance: BigDecimal? = null
)
