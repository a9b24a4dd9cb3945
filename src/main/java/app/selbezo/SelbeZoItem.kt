/*
 * Holds one account's display values, including a drawable resource id for its product icon.
 */
package app.selbezo

import androidx.annotation.DrawableRes

data class SelbeZoItem(
        val id: String,
        val name: String,
        val bsb: String?,
        val number: String,
        @DrawableRes  val productIcon: Int,
        val availableBalance: String,
        val contentDescription: String
)
