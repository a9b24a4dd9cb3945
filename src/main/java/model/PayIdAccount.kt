/*
 * Describes an account with an icon resource, optional balance and id, and a mutable selection
 * flag; being Serializable, its AccountNumber and AccountType must serialize too.
 */
package model

import account.model.AccountNumber
import app.account.summary.AccountType
import androidx.annotation.DrawableRes
import java.io.Serializable

data class PayIdAccount(
    val number: AccountNumber,
    val bsb: String,
    val type: AccountType,
    val name: String,
    val availableBalance: String?,
    @DrawableRes val accountIcon: Int,
    val id: String?,
    var isSelected: Boolean = false,
    var contentDescription: String
) : Serializable
