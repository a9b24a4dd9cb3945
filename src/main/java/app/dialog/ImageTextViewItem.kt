/*
 * Holds an optional drawable resource icon with an optional title, hint and text.
 */
package app.dialog

import androidx.annotation.DrawableRes

data class ImageTextViewItem(
    @DrawableRes val icon: Int?,
    val title: String?,
    val hintText: String?,
    val text: String?,
)
