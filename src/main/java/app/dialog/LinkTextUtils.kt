/*
 * Builds clickable and styled link text for TextViews from HTML, plain URLs and phone numbers, or
 * from {{{ }}} placeholder markers. The placeholder functions call findMarkerPositions on the raw
 * string, strip both markers, then place spans at the returned indexes, which are already shifted
 * into the stripped text. Each function that makes spans tappable also sets LinkMovementMethod,
 * because a TextView does not pass taps to spans without it.
 */
package app.dialog

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleableRes
import app.ui.util.isTalkBackEnabled
import app.ui.util.toSpanned
import app.util2.startActivityIfResolvable
import java.util.regex.Pattern
import kotlin.math.min

/**
 * Returns two parallel lists holding the start and end indexes of each marked span in the text
 * after all markers are removed. The k-th open marker is paired with the k-th close marker, and
 * each index moves back by k whole marker pairs, with one more open marker taken off the end.
 * Example: in a{{{bc}}}d{{{e}}}, k=0 gives start 1 and end 6-3=3 (bc in abcde), and k=1 gives
 * start 10-6=4 and end 14-6-3=5 (e).
 */
private fun findMarkerPositions(s: String, open: String, close: String): Array<MutableList<Int>> {
    val openSize = open.length
    val closeSize = close.length
    val marksPoints = Array<MutableList<Int>>(2) { ArrayList() }
    val markerTotalSize = openSize + closeSize
    var lastPosFound = 0
    var posFirst = s.indexOf(open)
    var posLast = s.indexOf(close)
    while (posFirst > -1) {
        marksPoints[0].add(posFirst - lastPosFound * markerTotalSize)
        marksPoints[1].add(posLast - lastPosFound * markerTotalSize - openSize)
        posFirst = s.indexOf(open, posFirst + 1)
        posLast = s.indexOf(close, posLast + 1)
        lastPosFound++
    }
    return marksPoints
}

private var openMarker = "{{{"
private var closeMarker = "}}}"

fun TypedArray.getResourceIdOrNull(@StyleableRes index: Int): Int? {
    // A resource id of 0 means the attribute is unset, so it maps to null.
    return getResourceId(index, 0).takeIf { it != 0 }
}

/**
 * Removes underlines from text with embedded links.
 */
fun TextView.removeUnderlines() {
    // Each URLSpan gets a second span over the same range with the same URL, whose draw state
    // turns the underline off.
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { urlSpan ->
        val url = urlSpan.url
        val startPos = spannable.getSpanStart(urlSpan)
        val endPos = spannable.getSpanEnd(urlSpan)
        val urlSpanWithoutUnderline = object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannable.setSpan(urlSpanWithoutUnderline, startPos, endPos, 0)
    }
    text = spannable
}

/**
 * Replace any default URLSpans with [NoUnderlineUrlSpan] instances.
 */
private fun replaceUrlSpans(text: CharSequence): SpannableString {
    val spannable = SpannableString(text)

    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { originalSpan ->
        val startIndex = spannable.getSpanStart(originalSpan)
        val endIndex = spannable.getSpanEnd(originalSpan)
        // Removing the original first leaves only the new span on that range, with the original
        // URL and bounds.
        spannable.removeSpan(originalSpan)
        val noUnderlineSpan = NoUnderlineUrlSpan(originalSpan.url)
        spannable.setSpan(noUnderlineSpan, startIndex, endIndex, 0)
    }

    return spannable
}

/**
 * Associate given html text to the TextView widget.
 */
fun TextView.setHtmlLinkText(text: String) {
    this.text = replaceUrlSpans(text.toSpanned())
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Associate a click handler to the TextView, to go to a URL.
 *
 * A click handler will be associated only if:
 * 1. It contains a URL
 * 2. TalkBack is activated.
 */
fun TextView.setUrlClickHandler(intentAction: String = Intent.ACTION_VIEW) {
    // urls reads the URLSpans in the current text, so this must run after the text is set; with no
    // URLs, no listener is attached.
    if (context.isTalkBackEnabled && urls.isNotEmpty()) {
        setOnClickListener { openUrlOnClick(this, intentAction, it) }
    }
}

/**
 * Callback to open the first URL contained in a TextView on clicks.
 */
private fun openUrlOnClick(htmlTextView: TextView, intentAction: String, view: View) {
    // Only the first URLSpan's URL is opened, however many the text holds.
    val url = htmlTextView.urls[0]
    htmlTextView.context.startActivityIfResolvable(Intent(intentAction, Uri.parse(url.url)))
}

fun TextView.setClickableLinks(
    fullText: String,
    callback: (url: String) -> Unit,
) {
    val fullTextSpannable = SpannableString(fullText)
    val htmlWithoutTags = fullText.toSpanned().toString()
    val sprTxt = SpannableString(htmlWithoutTags)
    // Group 2 is an anchor's inner text. In patternLink, group 2 is the argument of a
    // historyLinkClicked call, read up to the same delimiter that is captured as group 1; for
    // example, historyLinkClicked('abc') gives abc.
    val patternSpan = Pattern.compile("(<[a|A][^>]*>([^<]+)</[a|A]>)")
    val patternLink = Pattern.compile("historyLinkClicked.(.)(.*?)\\1")
    // The anchor and call matchers run on the raw HTML, while the URL and phone matchers run on
    // the tag-free text that receives the spans.
    val matcherSpan = patternSpan.matcher(fullTextSpannable)
    val matcherLink = patternLink.matcher(fullTextSpannable)
    val matcherUrl = Patterns.WEB_URL.matcher(sprTxt)
    val matcherNumber = Patterns.PHONE.matcher(sprTxt)

    // The k-th anchor is paired with the k-th historyLinkClicked call. The loop stops at the first
    // anchor whose text starts with https, and no later anchors are linked.
    while (matcherSpan.find() && matcherLink.find()) {
        if (matcherSpan.group(2)?.startsWith("https") != false) {
            break
        }
        val urlMap = HashMap<String, String>()
        // The key is the anchor text with its inner HTML removed, so it matches the plain text;
        // the span goes on its first occurrence there.
        val linkKey = (matcherSpan.group(2) ?: "").toSpanned().toString()
        urlMap[linkKey] = matcherLink.group(2) ?: ""
        sprTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                urlMap[linkKey]?.let { callback(it) }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ds.linkColor
                ds.isUnderlineText = true
            }
        }, sprTxt.indexOf(linkKey), sprTxt.indexOf(linkKey) + linkKey.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    while (matcherUrl.find()) {
        val linkUrl = sprTxt.toString().substring(matcherUrl.start(), matcherUrl.end())

        // onClick is overridden, so the span's URL argument is never opened; the callback gets the
        // matched URL text instead.
        sprTxt.setSpan(object : URLSpan(htmlWithoutTags) {
            override fun onClick(widget: View) {
                callback(linkUrl)
            }
        }, matcherUrl.start(), matcherUrl.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    while (matcherNumber.find()) {
        val linkUrl = sprTxt.toString().substring(matcherNumber.start(), matcherNumber.end())

        // Phone numbers are linked the same way, with the matched number text passed to the
        // callback.
        sprTxt.setSpan(object : URLSpan(htmlWithoutTags) {
            override fun onClick(widget: View) {
                callback(linkUrl)
            }
        }, matcherNumber.start(), matcherNumber.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    text = sprTxt
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setPlaceholderLinks(fullText: String, callback: (url: String) -> Unit) {
    val fullTextSpannable = SpannableString(fullText)
    val fullTextStr = fullTextSpannable.toString()
    val markerPoints = findMarkerPositions(fullTextStr, openMarker, closeMarker)
    // All markers are stripped before spanning, which is why findMarkerPositions returns shifted
    // indexes.
    var newText = fullTextSpannable.toString().replace(openMarker, "")
    newText = newText.replace(closeMarker, "")
    val sprTxt = SpannableString(newText)

    var i = 0
    while (i < min(markerPoints[0].size, markerPoints[1].size)) {
        sprTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback("")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, markerPoints[0][i], markerPoints[1][i], Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        i++
    }
    text = sprTxt
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Allows the placeholder links to be made bold, not underlined, and not clickable
 */
fun TextView.setStyledPlaceholderLinks(
    fullText: String,
    underlineSpan: Boolean,
    makeFirstPlain: Boolean,
    callback: (url: String) -> Unit
) {
    val fullTextSpannable = SpannableString(fullText)
    val fullTextStr = fullTextSpannable.toString()

    val markerPoints = findMarkerPositions(fullTextStr, openMarker, closeMarker)
    var newText = fullTextSpannable.toString().replace(openMarker, "")
    newText = newText.replace(closeMarker, "")
    val sprTxt = SpannableString(newText)

    for (i in 0 until minOf(markerPoints[0].size, markerPoints[1].size)) {

        val cs: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (makeFirstPlain && (i == 0)) {
                    ds.isUnderlineText = false
                } else {
                    ds.color = ds.linkColor
                    // Links other than a plain first one take the link color, and are underlined
                    // only when underlineSpan is true.
                    ds.isUnderlineText = underlineSpan
                }
            }

            override fun onClick(widget: View) {
                callback("")
            }
        }

        // With makeFirstPlain, the first placeholder gets no ClickableSpan, so it cannot be
        // tapped; it is still made bold below.
        if (!makeFirstPlain || i != 0) {
            sprTxt.setSpan(cs, markerPoints[0][i], markerPoints[1][i], Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // Every placeholder is bold, whether or not it is clickable.
        sprTxt.setSpan(StyleSpan(Typeface.BOLD), markerPoints[0][i], markerPoints[1][i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = sprTxt
    movementMethod = LinkMovementMethod.getInstance()
}
