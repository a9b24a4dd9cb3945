/*
 * Recolours a menu item's title by replacing it with plain text spanned by one colour. Any earlier
 * spans are lost.
 */
package app.ui.util

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

fun MenuItem.setTitleColor(context: Context, colorRes: Int) {
    SpannableString(title.toString()).apply {
        setSpan(ForegroundColorSpan(context.resources.getColor(colorRes)), 0, length, 0)
    }.let { title = it }
}
