/*
 * Renders text in which each key of hyperLinks, a substring of fullText, is coloured, and tapping
 * it opens the mapped URL. A colour span and a "URL" string annotation share each key's range, and
 * the click handler looks up that annotation at the tapped offset.
 */
package commonui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.theme.AppColors

@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    hyperLinks: Map<String,String>,
    style: TextStyle = TextStyle(),
    linkColor: Color = AppColors.highlightColor) {
    val annotatedText = buildAnnotatedString {
        append(fullText)
        for(link in hyperLinks) {
            // Only the first match is linked; for "Read terms" and the key "terms", start is 5 and
            // end is 10, exclusive.
            val start = fullText.indexOf(link.key)
            val end = start + link.key.length
            addStyle(
                SpanStyle(linkColor),
                start,
                end
            )
            addStringAnnotation(
                "URL",
                link.value,
                start,
                end
            )
        }
        addStyle(SpanStyle(), 0, fullText.length)
    }
    val uriHandler = LocalUriHandler.current
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            annotatedText.getStringAnnotations(
                "URL",
                offset,
                offset
            ).firstOrNull()?.let {
                // Taps outside every link range find no annotation, so nothing opens.
                uriHandler.openUri(it.item)
            }
        }
    )
}
