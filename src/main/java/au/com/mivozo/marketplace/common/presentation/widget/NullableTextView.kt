/*
 * A text view that hides itself when its text is set to null and shows itself for any other text,
 * including an empty string. Visibility changes only after the parent has stored the text.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class NullableTextView(context: Context, attrs: AttributeSet?)
    : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        visibility = if (text == null) View.GONE else View.VISIBLE
    }
}
