package app.dialog

import androidx.annotation.DrawableRes

/**
 * A row that can be picked: an optional icon, title and subtitle, and whether it is checked.
 */
open class Selectable(
    @DrawableRes val cellIcon: Int?,
    val cellTitle: String?,
    val cellSubTitle: String?,
    var checked: Boolean
)
