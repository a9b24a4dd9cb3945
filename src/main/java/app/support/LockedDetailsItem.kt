/*
 * Groups a locked card's title, icon, status notes and other settings; internal keeps it inside
 * this module.
 */
package app.support

import androidx.annotation.DrawableRes
import app.card.CardSettings

internal data class LockedDetailsItem(
    val title: String,
    @DrawableRes val iconType: Int,
    val lockedStatusNotes: List<String>,
    val otherCardSettings: List<CardSettings.UnlockedDetails.Setting>,
)
