package app.ui.util

import android.net.Uri
import java.net.URI
import java.net.URLEncoder

fun URI.appendEncodedParameter(parameter: String, value: String): URI {
    // The value is form-encoded here because appendParameter inserts its value as given.
    val encodedValue = URLEncoder.encode(value, "UTF-8")
    return appendParameter(parameter, encodedValue)
}

fun URI.appendParameter(parameter: String, value: String): URI {
    val separator = querySeparator()
    // URI.create throws IllegalArgumentException if the combined string is not a valid URI.
    return URI.create("$this$separator$parameter=$value")
}

/**
 * Any "?" in the string, including one in a fragment, selects "&".
 */
private fun URI.querySeparator(): String = if (toString().contains("?")) "&" else "?"

fun URI.isEmptyUri(): Boolean = toString().isBlank()

fun URI.isPhoneUri(): Boolean = host == "phone"

fun URI.isTelUri(): Boolean = scheme == "tel"

fun URI.isMarketplaceUri(): Boolean = scheme == "mivozo-marketplace"

fun URI.isMailtoUri(): Boolean = scheme == "mailto"

fun URI.isPdfUri(): Boolean = toString().endsWith(".pdf", true)

fun URI.toAndroidUri(): Uri = Uri.parse(toString())
