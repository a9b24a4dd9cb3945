/*
 * Serializable record of creation date, amount, rate, term, renewal option and account, whose term
 * and account types are also Serializable.
 */
package ralrenia.model

import renewal.RenewalAction
import java.io.Serializable
import java.math.BigDecimal
import java.util.Calendar

data class RalreNiaReceipt(
    val createdDate: Calendar,
    val endPeriodOption: RenewalAction,
    val amount: BigDecimal,
    val rate: BigDecimal,
    val term: RalreNiaTerm,
    val account: RalreNiaAccount
) : Serializable
