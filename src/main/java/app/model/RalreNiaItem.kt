/*
 * Models an expandable list entry with a header, label-value rows and a footer, identified by id.
 */
package app.model

import androidx.annotation.StringRes
import app.calculation.LabelValueItem

data class RalreNiaItem(
    val id: String,
    val header: Header,
    val listItems: List<LabelValueItem>,
    val footer: Footer,
) {
    /**
     * isExpanded is the only mutable field, so toggling it changes equality, and the matching
     * content description is chosen per state.
     */
    data class Header(
        val title: String,
        val subTitle: String?,
        val contentDescriptionCollapsedState: String,
        val contentDescriptionExpandedState: String,
        var isExpanded: Boolean = false,
    )

    /**
     * Label and value hold string resource ids, not text.
     */
    data class Footer(
        @StringRes
        val footerLabel: Int,
        @StringRes
        val footerValue: Int,
        val supportsEndPeriodEditOption: Boolean,
        val eligible: Boolean,
        val contentDescription: String,
    )
}
