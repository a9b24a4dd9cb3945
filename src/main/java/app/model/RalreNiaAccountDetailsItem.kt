/*
 * Holds the display fields for one account, including two nullable balances that callers must
 * handle when absent.
 */
package app.model

import androidx.annotation.DrawableRes
import java.io.Serializable
import java.math.BigDecimal

/**
 * Serializable, so it can be carried inside the Serializable receipt and summary items that embed
 * it.
 */
data class RalreNiaAccountDetailsItem(
    val name: String,
    val number: String,
    val bsb: String,
    @DrawableRes
    val productIcon: Int,
    val availableBalance: BigDecimal?,
    val currentBalance: BigDecimal?,
    val contentDescription: String
) : Serializable
