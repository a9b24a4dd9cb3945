/*
 * Holds the fields for one settings row; as a plain class it has no generated equals, so two rows
 * compare by identity.
 */
package app.support

import androidx.annotation.ColorRes
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

class CardSettingRow(
    val iconRes: Int?,
    @ColorRes val tintRes: Int?,
    val title: String?,
    val subtitle: String?,
    val checked: Boolean,
    val style: ItemDetails.SubtitleItem,
    val contentDescription: String?,
    val id: String,
    val visible: Boolean
)
