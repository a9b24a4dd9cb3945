/*
 * Rebuilds its children from a list of LabelValueItem, inflating one DescriptionFlexboxBinding row
 * per item. A row with no value shows only its label text in valueText and hides the flexbox. A
 * row with a value fills the label and subtitleText and may show a divider. Accessibility
 * descriptions fall back from an explicit string, to a string resource, to the text shown.
 */
package au.com.mivozo.marketplace.bankingcommon.presentation.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.rows.DescriptionFlexboxBinding
import app.calculation.LabelValueItem

class LabelValueItemListView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    fun setUpView(itemList: List<LabelValueItem>) {
        // Clearing first makes repeated calls replace the rows instead of appending to them. An
        // empty list leaves the view visible but with no children.
        removeAllViews()
        isVisible = true

        itemList.forEach { labelValueItem ->
            val binding = DescriptionFlexboxBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            )

            // An explicit string wins over a resource id. When both are null, each branch below
            // falls back to the displayed text.
            val labelContentDescription = when {
                labelValueItem.labelContentDescription != null -> labelValueItem.labelContentDescription
                labelValueItem.labelContentDescriptionRes != null -> {
                    context.getString(labelValueItem.labelContentDescriptionRes)
                }
                else -> null
            }

            if (labelValueItem.value == null) {
                binding.descriptionFlexbox.isGone = true
                binding.valueText.apply {
                    isVisible = true
                    text = labelValueItem.labelText
                    contentDescription = labelContentDescription ?: text
                }
            } else {
                // label header
                binding.label.apply {
                    // When labelText is null, index is passed to getString, so it must then be a
                    // valid string resource id.
                    text = labelValueItem.labelText ?: context.getString(labelValueItem.index)
                    contentDescription = labelContentDescription ?: text
                }
                // label value
                binding.subtitleText.apply {
                    text = labelValueItem.value
                    contentDescription =
                        labelValueItem.valueContentDescription ?: labelValueItem.value
                }

                // The divider is only ever switched on, because every row is freshly inflated.
                if (labelValueItem.showDivider) {
                    binding.divider.isVisible = true
                }
            }
            // Inflating with attachToRoot false means the row is attached only here, once.
            addView(binding.root)
        }
    }
}
