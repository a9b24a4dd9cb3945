/*
 * Link span drawn without an underline; the flag is cleared after super's styling has been
 * applied.
 */
package app.dialog

import android.text.TextPaint
import android.text.style.URLSpan

class NoUnderlineUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    private companion object
}
