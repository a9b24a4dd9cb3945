package commonui

import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import app.theme.AppColors
import com.google.android.material.textview.MaterialTextView

@Composable
fun HtmlTextView(
    str: String,
    modifier: Modifier = Modifier,
    textColor: Color = AppColors.dividerColor,
    autoLinkMask: Boolean = false,
    linkColor: Color = AppColors.highlightColor) {
    // The HTML is parsed again on every recomposition. Legacy mode separates block-level elements
    // with blank lines.
    val spanned = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
    // The factory runs once per view. Update runs again with the current values.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            MaterialTextView(context).apply {
                // With the flag set, the view finds web and phone links each time its text is set.
                // Without it, LinkifyCompat runs here at creation and again in update after the text is set,
                // unless the HTML has its own links (LinkifyCompat would remove them).
                if(autoLinkMask) this.autoLinkMask = Linkify.WEB_URLS or Linkify.PHONE_NUMBERS
                else LinkifyCompat.addLinks(this, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
            }
        },
        update = {
            it.text = spanned
            if(!autoLinkMask && spanned.getSpans(0, spanned.length, URLSpan::class.java).isEmpty()) LinkifyCompat.addLinks(it, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
            it.setLinkTextColor(linkColor.toArgb())
            it.setTextColor(textColor.toArgb())
            it.linksClickable = true
            it.setTextIsSelectable(true)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}
