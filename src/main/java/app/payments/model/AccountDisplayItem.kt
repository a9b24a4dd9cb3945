package app.payments.model

import androidx.annotation.DrawableRes
import app.account.biller.Account2

/**
 * Display text is kept next to the Account it describes, so a selected row still carries the full
 * model.
 */
data class AccountDisplayItem(
    val number: String?,
    val bsb: String?,
    val name: String?,
    val balance: String?,
    @DrawableRes val icon: Int?,
    val account: Account2
)
