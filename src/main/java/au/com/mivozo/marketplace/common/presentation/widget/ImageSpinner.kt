/*
 * A tappable row that shows a title from XML attributes and, when tapped, opens an alert dialog
 * listing the strings in items. The chosen string goes to the registered listener. The click
 * handler is wired during construction, but items and the listener are only read at tap time, so
 * both can be set afterwards.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import accessibility.DialogThemeRes
import accessibility.StyleableRes
import app.binding.shared.ImageSpinnerBinding

@StabilityInferred(parameters = 0)
class ImageSpinner(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var binding: ImageSpinnerBinding

    /**
     * Read each time the dialog opens, so replacing the list changes what the next dialog offers.
     */
    var items: List<String> = listOf()

    /**
     * Starts as a no-op, so a selection made before setOnSelectedListener is called is dropped.
     */
    private var onSelectedListener: (String) -> Unit = { }

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ImageSpinnerBinding.inflate(layoutInflater, this, true)
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.ImageSpinner,
            0, 0
        )
        try {
            val title: String? =
                typedArray.getString(StyleableRes.ImageSpinner_title)
            binding.spinnerText.text = title

            binding.spinnerLayout.setOnClickListener {
                showItemsDialog(title)
            }

        } finally {
            typedArray.recycle()
        }
    }

    private fun showItemsDialog(title: String?): AlertDialog {
        return AlertDialog.Builder(context, DialogThemeRes.AlertDialogTheme)
            .setTitle(title)
            .setItems(items.toTypedArray()) { _, which ->
                onSelectedListener(items[which])
            }.show()
    }

    fun setImage(@DrawableRes resId: Int) {
        // Shows the image in place of the title text; nothing in this class switches back to the
        // text.
        binding.spinnerImage.visibility = VISIBLE
        binding.spinnerText.visibility = GONE
        binding.spinnerImage.setImageDrawable(context.getDrawable(resId))
    }

    fun setOnSelectedListener(listener: (String) -> Unit) {
        onSelectedListener = listener
    }
}
