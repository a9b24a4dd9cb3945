/*
 * Builds and classifies java.net.URI links: appendEncodedParameter URL-encodes a value and passes
 * it to appendParameter, which splices the pair into the URI text; the is-functions check the
 * scheme, the host or a .pdf suffix.
 */
package app.ui.util

import android.net.Uri
import java.net.URI
import java.net.URLEncoder

fun URI.appendEncodedParameter(parameter: String, value: String): URI {
    val encodedValue = URLEncoder.encode(value, "UTF-8")
    return appendParameter(parameter, encodedValue)
}

fun URI.appendParameter(parameter: String, value: String): URI {
    val separator = querySeparator()
    val text = toString()
    // With no '#', the -1 index maps to the text length so the pair goes at the end; e.g.
    // "a?x=1#top" plus y=2 gives "a?x=1&y=2#top".
    val fragmentStart = text.indexOf('#').let { if (it < 0) text.length else it }
    return URI.create("${text.substring(0, fragmentStart)}$separator$parameter=$value${text.substring(fragmentStart)}")
}

/**
 * Only a "?" before any fragment selects "&".
 */
private fun URI.querySeparator(): String = if (toString().substringBefore('#').contains("?")) "&" else "?"

fun URI.isEmptyUri(): Boolean = toString().isBlank()

fun URI.isPhoneUri(): Boolean = host == "phone"

fun URI.isTelUri(): Boolean = scheme == "tel"

fun URI.isMarketplaceUri(): Boolean = scheme == "mivozo-marketplace"

fun URI.isMailtoUri(): Boolean = scheme == "mailto"

fun URI.isPdfUri(): Boolean = toString().endsWith(".pdf", true)

fun URI.toAndroidUri(): Uri = Uri.parse(toString())
