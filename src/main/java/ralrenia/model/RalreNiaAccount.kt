/*
 * Serializable account record where everything but the account number may be null, including both
 * balances.
 */
package ralrenia.model

import account.model.AccountNumber
import java.io.Serializable
import java.math.BigDecimal

data class RalreNiaAccount(
    val number: AccountNumber,
    val bsb: String?,
    val name: String?,
    val availableBalance: BigDecimal?,
    val currentBalance: BigDecimal?
) : Serializable
