/*
 * A card action entry that adds three color resources and the title, description and type of the
 * screen it opens.
 */
package app.support

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.card.CardSettingType

/**
 * supportNumbers and action are nullable, so the next screen may have neither support numbers nor
 * a message to show.
 */
class SettingWithNextScreen(
    title: String,
    description: String,
    @DrawableRes iconRes: Int,
    @ColorRes val backgroundColorRes: Int,
    @ColorRes val iconColorRes: Int,
    @ColorRes val tintColorRes: Int,
    enabled: Boolean,
    contentDescription: String,
    val nextScreenTitle: String,
    val nextScreenDescription: String?,
    val settingType: CardSettingType,
    val supportNumbers: CardReplacementSupportNumbers?,
    val action: CardReplacementMessage2?,
) : CardActionItem(title, description, iconRes, enabled, contentDescription)
