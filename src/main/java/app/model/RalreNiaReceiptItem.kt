/*
 * Gathers what a receipt shows, adding a date string and a banner title resource to the summary
 * fields.
 */
package app.model

import androidx.annotation.StringRes
import java.io.Serializable

data class RalreNiaReceiptItem(
    @StringRes
    val bannerTitleResId: Int,
    val accountDetails: RalreNiaAccountDetailsItem,
    val amount: RalreNiaAmountItem,
    val date: String,
    val interestRate: RalreNiaInterestRateItem,
    @StringRes
    val endInstruction: Int,
    val term: RalreNiaTermItem,
) : Serializable
