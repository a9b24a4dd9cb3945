/*
 * Sealed model for the rows of a selection list: a heading, a linked bank account, or a linked
 * PayID. Every row exposes an itemId and a selected flag through the base class.
 */
package milerex.details

import androidx.annotation.StringRes
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import app.selbezo.SelbeZoItem
import app.payid.kind.PayIdKind

/**
 * selected is mutable after construction, but data-class equality in subclasses compares only
 * constructor properties, so it follows the initial selection flag and ignores later changes.
 */
sealed class SelectableItem private constructor(
    val itemId: String,
    var selected: Boolean
) {
    /**
     * A heading always has an empty itemId and starts unselected.
     */
    data class TitleItem(
        @StringRes val title: Int
    ) : SelectableItem(itemId = "", selected = false)

    /**
     * The row's itemId comes from selectedItemId, and its starting selection comes from
     * isAccountSelected.
     */
    data class LinkedAccountItem(
        val linkId: String,
        val bankingProduct: SelbeZoItem,
        val accountBannerItem: ItemDetails,
        private val isAccountSelected: Boolean,
        private val selectedItemId: String,
        val contentDescription: String?,
    ) : SelectableItem(itemId = selectedItemId, selected = isAccountSelected)

    /**
     * As with accounts, itemId comes from selectedItemId and the starting selection comes from
     * isPayIdSelected.
     */
    data class LinkedPayIdItem(
        val linkId: String,
        val type: PayIdKind,
        private val display: String,
        val value: String,
        val accountTitle: String?,
        private val name: String,
        val payIdBannerItem: ItemDetails,
        private val isPayIdSelected: Boolean,
        private val selectedItemId: String,
        val contentDescription: String?,
    ) : SelectableItem(itemId = selectedItemId, selected = isPayIdSelected)
}
