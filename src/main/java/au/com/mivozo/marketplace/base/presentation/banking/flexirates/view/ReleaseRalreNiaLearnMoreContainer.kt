/*
 * Rebuilds this layout's children as one label/value row per LabelValueItem, with text and
 * accessibility descriptions filled from fallbacks.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.calculation.LabelValueItem
import app.ui.binding.RowItemBinding

public class ReleaseRalreNiaLearnMoreContainer(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    public fun setUpView(itemList: List<LabelValueItem>) {
        // Clearing first makes each call replace the rows instead of appending to them; an empty
        // list leaves the container visible but with no children.
        removeAllViews()
        isVisible = true
        itemList.forEach {

            val rowItemBinding = RowItemBinding.inflate(LayoutInflater.from(context), null, false)

            // Without an explicit description, the label's current text is read out
            val labelContentDesc by lazy { it.labelContentDescription ?: when {
                (it.labelContentDescriptionRes != null) -> {
                    context.getString(it.labelContentDescriptionRes!!)
                }

                else -> {
                    rowItemBinding.subtitleText.text.toString()
                }
            } }

            // An item with no value still adds a row, but with its content layout hidden, and its
            // lazy label description is never computed.
            if (it.value == null) {
                rowItemBinding.contentLayout.isGone = true
            } else {
                rowItemBinding.subtitleText.text =
                    it.labelText ?: context.getString(it.index)
                // This is the first read of the lazy value, and it comes after the label text is
                // set. So the text fallback reads the new label. The order of preference is
                // labelContentDescription, then labelContentDescriptionRes, then that label text.
                rowItemBinding.subtitleText.contentDescription = labelContentDesc
                rowItemBinding.titleText.text = it.value
                // When no value description is given, the value text itself is read out.
                rowItemBinding.titleText.contentDescription =
                    it.valueContentDescription ?: it.value
            }

            addView(rowItemBinding.root)
        }
    }
}
