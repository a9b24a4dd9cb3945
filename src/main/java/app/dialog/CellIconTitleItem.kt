/*
 * Describes one list cell: an optional icon, title and content text, and an optional icon colour
 * resource.
 */
package app.dialog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class CellIconTitleItem(
    @DrawableRes
    var titleIcon: Int?,
    val titleText: String?,
    val contentText: String?,
    @ColorRes
    var overrideTitleIconColour: Int? = null
)
