/*
 * A titled text field with an optional icon at the right of its body text. It is filled either
 * from XML attributes at construction or later through bindItem and the text properties. The
 * attributes are packed into an ImageTextViewItem and sent through the same bindItem that callers
 * use, so both routes follow the same rules. The properties have no backing fields and read and
 * write the inflated views directly, which is why bindItem can use them from the init block.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import accessibility.StyleableRes
import app.binding.shared.ImageTextViewBinding
import app.dialog.ImageTextViewItem
import app.dialog.getResourceIdOrNull

@StabilityInferred(parameters = 0)
class ImageTextView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var binding: ImageTextViewBinding
    private lateinit var layoutInflater: LayoutInflater

    init {
        initViews(context, attrs)

    }

    /**
     * Clears with an empty string rather than null, so the body view holds "" and its hint can
     * show.
     */
    fun clearBodyText() {
        bodyText = ""
    }

    fun clearTitleText() {
        titleText = ""
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        layoutInflater = LayoutInflater.from(context)

        binding = ImageTextViewBinding.inflate(layoutInflater, this, true)
        // Without an attribute set the layout is still inflated, but nothing is bound.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it, StyleableRes.ImageTextView,
                0, 0
            )
            try {
                bindItem(
                    ImageTextViewItem(
                        icon = typedArray.getResourceIdOrNull(StyleableRes.ImageTextView_icon),
                        hintText = typedArray.getString(StyleableRes.ImageTextView_hint),
                        text = typedArray.getString(StyleableRes.ImageTextView_text),
                        title = typedArray.getString(StyleableRes.ImageTextView_title)
                    )
                )
            } finally {
                typedArray.recycle()
            }

        }

    }

    var bodyText: CharSequence?
        get() = binding.bodyTextView.text
        set(value) {
            binding.bodyTextView.text = value
        }

    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 2 is the right-hand
     * drawable; the setter also clears the other three slots.
     */
    var icon: Drawable?
        get() = binding.bodyTextView.compoundDrawables[DRAWABLE_RIGHT]
        set(value) {
            binding.bodyTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                value,
                null
            )
        }

    var titleText: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    var hintText: CharSequence?
        get() = binding.bodyTextView.hint
        set(value) {
            binding.bodyTextView.hint = value
        }

    /**
     * Only non-null fields are applied, so an item whose title is null keeps the title already
     * shown. The result is null when the item has no text.
     */
    fun bindItem(item: ImageTextViewItem): Unit? {
        item.icon?.let {
            icon = resources.getDrawable(it, context.theme)
        }

        item.hintText?.let {
            binding.bodyTextView.hint = it
        }
        item.title?.let {
            binding.titleTextView.text = it
        }

        return item.text?.let {
            binding.bodyTextView.text = it
        }
    }

    private companion object {
        const val DRAWABLE_RIGHT: Int = 2
    }

}
