package text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Sets the claim number of a label such as "Claim number: C123" in bold. The number is the part
 * after the last ": "; a label without that separator comes back unstyled.
 */
fun formatClaimNumber(label: String): CharSequence {
    val separator = label.lastIndexOf(": ")
    if (separator < 0) {
        return label
    }
    val start = separator + 2
    return SpannableString(label).apply {
        setSpan(StyleSpan(Typeface.BOLD), start, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
