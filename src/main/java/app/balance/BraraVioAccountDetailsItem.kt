/*
 * Carries one account's display data as a Java-serializable value: optional type, name, icon
 * drawable resource, both balances as strings, and a content description.
 */
package app.balance

import androidx.annotation.DrawableRes
import app.account.summary.AccountType
import java.io.Serializable

data class BraraVioAccountDetailsItem(
    val type: AccountType?,
    val name: String,
    @param:DrawableRes val productIcon: Int,
    val availableBalance: String,
    val currentBalance: String,
    val contentDescription: String
) : Serializable
