/*
 * Carries a badge's resource ids, text, progress and analytics tag as a Serializable value.
 */
package app.trip

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

data class BadgeItem(
    @StringRes val title: Int,
    val description: String,
    @StringRes val headline: Int,
    @DrawableRes val image: Int,
    val progress: Int,
    val analyticsTag: String
) : Serializable
