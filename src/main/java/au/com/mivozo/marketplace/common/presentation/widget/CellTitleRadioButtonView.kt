/*
 * Shows a radio-button row with an optional image, a title and a subtitle, inflated from
 * RadioItemBinding. XML attributes are read once at construction into a Selectable and passed to
 * bindItem, which callers can also invoke later to rebind the row. The binding can be read from
 * outside but only assigned here, so outside code can reach the radio button and the other views
 * directly.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.shared.RadioItemBinding
import app.dialog.Selectable
import app.dialog.getResourceIdOrNull
import values.Styleable

class CellTitleRadioButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    lateinit var binding: RadioItemBinding
        private set
    init {
        init(context, attrs)
    }
    private fun init(context: Context, attrs: AttributeSet?) {
        val inflate = LayoutInflater.from(context)
        binding = RadioItemBinding.inflate(inflate, this, true)

        // attrs is null when the view is built from code; nothing is bound then.
        attrs?.let {
            val styledAttributes = context.theme.obtainStyledAttributes(it,
                Styleable.CellTitleRadioButtonView, 0, 0)
            try {
                val cellIcon = styledAttributes.getResourceIdOrNull(Styleable.CellTitleRadioButtonView_cellIcon)
                val cellTitle = styledAttributes.getString(Styleable.CellTitleRadioButtonView_cellTitle)
                val cellSubTitle = styledAttributes.getString(Styleable.CellTitleRadioButtonView_cellSubTitle)
                // Defaults to false when the attribute is absent, so rows declared in XML start
                // unchecked.
                val checked = styledAttributes.getBoolean(Styleable.CellTitleRadioButtonView_checked, false)

                bindItem(
                    Selectable(
                        cellIcon = cellIcon,
                        cellTitle = cellTitle,
                        cellSubTitle = cellSubTitle,
                        checked = checked,
                    )
                )
            } finally {
                // Recycled in finally so the TypedArray is released even if reading or binding
                // throws.
                styledAttributes.recycle()
            }
        }
    }

    fun bindItem(cellTitleTickItem: Selectable) {
        // The icon and title are replaced only when non-null, while the subtitle is always
        // assigned, so a null subtitle clears any earlier text.
        cellTitleTickItem.cellIcon?.let {
            cellIcon = resources.getDrawable(it, context.theme)
        }
        cellTitleTickItem.cellTitle?.let {
            cellTitle = it
        }
        cellSubTitleText = cellTitleTickItem.cellSubTitle
        setChecked(cellTitleTickItem.checked)
    }

    /**
     * A null value leaves the radio button's current checked state unchanged.
     */
    fun setChecked(checked: Boolean?) {
        checked?.let {
            binding.radioButton.isChecked = it
        }
    }

    private var cellIcon: Drawable?
        get() = binding.itemImage.getDrawable()
        set(value) {
            // A null drawable hides the image with GONE, so it takes no space; a drawable is set
            // and made VISIBLE. bindItem only ever passes non-null drawables here.
            if (value == null) {
                binding.itemImage.visibility = View.GONE
            } else {
                binding.itemImage.setImageDrawable(value)
                binding.itemImage.visibility = View.VISIBLE
            }
        }

    private var cellTitle: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    private var cellSubTitleText: CharSequence?
        get() = binding.nullableText.text
        set(value) {
            binding.nullableText.text = value
        }
}
