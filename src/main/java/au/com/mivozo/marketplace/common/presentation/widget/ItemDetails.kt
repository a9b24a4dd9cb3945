package au.com.mivozo.marketplace.common.presentation.widget

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import java.io.Serializable

/**
 * Serializable so an instance can be passed in an Intent or Bundle. isExpanded is the only mutable
 * field, so expand state lives on the item itself. A null resource id means no override is
 * applied. large, iconTintEnd, maxLines, iconCentred and header are read by CircleBanner only.
 */
open class ItemDetails(
    @DrawableRes val iconRes: Int?,
    @ColorRes val iconColorRes: Int? = null,
    val title: String?,
    var isExpanded: Boolean,
    val subtitle: SubtitleItem?,
    open val description: String? = null,
    @ColorRes val textColorRes: Int? = null,
    @ColorRes val backgroundColorRes: Int? = null,
    val secondaryText: String? = null,
    @StyleRes val textStyleRes: Int? = null,
    val additionalInformation: List<AdditionalInformation>? = null,
    val dividerRes: Int? = null,
    val showDivider: Boolean = false,
    val large: Boolean = false,
    @ColorRes val iconTintEnd: Int? = null,
    val maxLines: Int? = null,
    val iconCentred: Boolean = false,
    val header: String? = null
) : Serializable {

    data class SubtitleItem(
        val isStacked: Boolean,
        val subtitles: List<String>,
        val isMultipleLineSubtitles: Boolean,
        @ColorRes val overrideSubtitleColour: Int? = null,
        @StyleRes val overrideSubtitleStyle: Int? = null,
        val contentDescription: String? = null
    ) : Serializable

    /**
     * Every field except background is carried along when the enclosing item is serialized;
     * background is left out and is null after deserialization.
     */
    data class AdditionalInformation(
        val additionalInfo: String,
        @StyleRes val overrideAdditionalInfoTextStyle: Int? = null,
        @ColorRes val overrideAdditionalInfoTextColor: Int? = null,
        @Transient val background: Drawable? = null,
        val isAdditionalInfoTextUnderline: Boolean = false
    ) : Serializable
}
