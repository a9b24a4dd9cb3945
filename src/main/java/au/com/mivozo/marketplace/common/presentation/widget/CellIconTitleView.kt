/*
 * Shows a title TextView, with an optional drawable at its start, next to a separate content
 * label, all inflated from LinearTextPairBinding. Values arrive either from XML attributes, read
 * once during construction and passed to bindItem, or from callers invoking bindItem directly. The
 * three public properties write straight through to the binding's views, and clear sets all three
 * to null. bindItem only overwrites fields that are non-null, so rebinding keeps earlier text or
 * icon unless clear runs first.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.shared.LinearTextPairBinding
import app.ui.util.tintDrawable
import app.dialog.CellIconTitleItem
import app.dialog.getResourceIdOrNull
import units.dpToPx
import values.Styleable

class CellIconTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?

) : LinearLayout(context, attrs) {

    /**
     * Assigned in init before any property is touched; every property getter and setter reads
     * through it.
     */
    private lateinit var binding: LinearTextPairBinding

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflate = LayoutInflater.from(context)
        binding = LinearTextPairBinding.inflate(inflate, this, true)

        // attrs is null when the view is built from code, and then nothing is bound and the views
        // keep their inflated defaults.
        attrs?.let {
            val styledAttributes = context.theme.obtainStyledAttributes(it,
                Styleable.CellIconTitleView, 0, 0)
            try {

                val titleIcon = styledAttributes.getResourceIdOrNull(Styleable.CellIconTitleView_titleIcon)
                val titleText = styledAttributes.getString(Styleable.CellIconTitleView_titleText)
                val contentText = styledAttributes.getString(Styleable.CellIconTitleView_contentText)
                val overrideColour = styledAttributes.getResourceIdOrNull(Styleable.CellIconTitleView_overrideTitleIconColour)

                bindItem(CellIconTitleItem(
                    titleIcon = titleIcon,
                    overrideTitleIconColour = overrideColour,
                    titleText = titleText,
                    contentText = contentText,
                ))

            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // or binding throws.
                styledAttributes.recycle()
            }
        }
    }

    fun bindItem(item: CellIconTitleItem) {
        // Example: no icon gives a start padding of dpToPx(context, 40f), while an icon gives 0;
        // the padding is set on every call, unlike the other fields.
        val padding = if (item.titleIcon == null) {
            dpToPx(context, 40f)
        } else {
            0
        }
        binding.titleText.setPadding(padding, 0, 0, 0)

        item.titleIcon?.let {
            titleIcon = resources.getDrawable(it, context.theme)
            // The tint acts on the drawable read back through the titleIcon getter, which is the
            // start compound drawable that was just set.
            item.overrideTitleIconColour?.let { colour ->
                titleIcon?.let { drawable ->
                    drawable.tintDrawable(colour, context)
                }
            }
        }
        item.titleText?.let {
            titleText = it
        }
        item.contentText?.let {
            contentText = it
        }
    }

    fun clear() {
        titleIcon = null
        titleText = null
        contentText = null
    }

    var contentText: CharSequence?
        get() = binding.labelText.text
        set(value) {
            binding.labelText.text = value
        }

    /**
     * The getter returns the first element of compoundDrawables, the left slot, which matches the
     * setter filling only the left position and clearing top, right and bottom.
     */
    var titleIcon: Drawable?
        get() = binding.titleText.compoundDrawables.firstOrNull()
        set(value) {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                value,
                null,
                null,
                null
            )
        }

    var titleText: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }
}
