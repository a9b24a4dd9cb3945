/*
 * A card action entry with no members of its own; it passes all five arguments straight to
 * CardActionItem.
 */
package app.support

import androidx.annotation.DrawableRes

class PlainSettingItem(
    title: String,
    description: String,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    contentDescription: String
) : CardActionItem(title, description, iconRes, enabled, contentDescription)
