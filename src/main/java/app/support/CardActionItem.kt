package app.support

import androidx.annotation.DrawableRes

/**
 * Widget content item model with a title, description, icon, enabled state and optional URL.
 * */
open class CardActionItem(
    val title: String,
    val description: String,
    @DrawableRes
    val iconRes: Int,
    var enabled: Boolean,
    val url: String?

) : LockedInformation(information = description)
