/*
 * Bundles account, amount, rate, term and an end-instruction string resource id, with each part
 * Serializable.
 */
package app.model

import androidx.annotation.StringRes
import java.io.Serializable

data class RalreNiaSummaryItem(
    val id: String,
    val accountDetails: RalreNiaAccountDetailsItem,
    val amount: RalreNiaAmountItem,
    val interestRate: RalreNiaInterestRateItem,
    @StringRes
    val endInstruction: Int,
    val term: RalreNiaTermItem,
) : Serializable
