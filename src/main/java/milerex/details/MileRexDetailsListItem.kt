/*
 * Defines the closed set of row kinds a details list can show. Each kind is a data class carrying
 * its display strings, resource ids and flags. Because the class is sealed, a when over
 * MileRexDetailsListItem can cover every kind without an else branch. The base class is
 * Serializable, so lists of rows can be written with Java serialization, provided each property's
 * type is serializable too.
 */
package milerex.details

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.payid.kind.PayIdKind
import app.resources2.ItemStyles
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import payto.model.LinkAction
import java.io.Serializable

sealed class MileRexDetailsListItem : Serializable {
    data class ActionItem(
            val title: String,
            val action: LinkAction,
            @DrawableRes
            val drawableRes: Int,
            val linkId: String,
    ) : MileRexDetailsListItem()

    data class BannerItem(
            val title: String,
            @ColorRes
            val background: Int,
            val contentDescription: String?,
    ) : MileRexDetailsListItem()

    /**
     * By default the disclaimer has no divider and no content description, whereas TitleItem
     * defaults hasDivider to true.
     */
    data class DisclaimerItem(
            val disclaimer: String,
            val hasDivider: Boolean = false,
            val contentDescription: String? = null,
    ) : MileRexDetailsListItem()

    data class HeaderItem(
            val payToItem: PayToItem,
    ) : MileRexDetailsListItem()

    /**
     * Only iconUrl, newValue and contentDescription may be null. backgroundRes falls back to
     * ItemStyles.defaultBackground when not given.
     */
    data class NameValueIconItem(
            val iconUrl: String? = null,
            val name: String,
            val currentValue: String,
            val newValue: String?,
            @ColorRes
            val backgroundRes: Int = ItemStyles.defaultBackground,
            val contentDescription: String? = null,
    ) : MileRexDetailsListItem()

    data class TitleItem(
            val title: String,
            val contentDescription: String,
            val hasDivider: Boolean = true,
    ) : MileRexDetailsListItem()

    data class LinkedAccountItem(
        val accountNumber: String,
        val balance: String,
        val accountDetailsItem: ItemDetails,
        val isEditable: Boolean,
        val contentDescription: String,
    ) : MileRexDetailsListItem()

    data class LinkedPayIdItem(
        val type: PayIdKind,
        val display: String,
        val value: String,
        val payIdDetailsItem: ItemDetails,
        val isEditable: Boolean,
        val contentDescription: String,
    ) : MileRexDetailsListItem()

    /**
     * contentDescription defaults to an empty string rather than the null default that other rows
     * use.
     */
    data class EmptyLinkedAccountAndPayIdItem(
        val isVisible: Boolean,
        val contentDescription: String = "",
    ) : MileRexDetailsListItem()

    /**
     * This is the only row with a mutable field. Toggling isExpanded in place changes this
     * instance's equals and hashCode. moreDetails nests further rows of any kind, including
     * another MoreDetailsItem.
     */
    data class MoreDetailsItem(
        val title: String,
        val moreDetails: List<MileRexDetailsListItem>,
        var isExpanded: Boolean,
    ) : MileRexDetailsListItem()
}
