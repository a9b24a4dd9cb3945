/*
 * Pairs an Account with display-ready strings for its fields and an optional drawable icon.
 */
package app.payments.model

import androidx.annotation.DrawableRes

data class AccountDisplayItem(
    val number: String?,
    val bsb: String?,
    val name: String?,
    val balance: String?,
    @DrawableRes val icon: Int?,
    val account: Account
)
