/*
 * String helpers for capitalizing, parsing amounts, checking empty amount input and adding query
 * parameters to a URI string.
 */
package app.util

import android.net.Uri
import java.math.BigDecimal

internal fun String.capitalizeFirst() =
    if (isNotEmpty()) {
        StringBuilder().run {
            // Only a lowercase first character is changed, using titlecase, so a leading digit or
            // capital is kept as it is.
            append(if (this@capitalizeFirst[0].isLowerCase()) this@capitalizeFirst[0].titlecase() else this@capitalizeFirst[0])
            append(this@capitalizeFirst.substring(1))
            toString()
        }
    } else this

internal fun String.toBigDecimalOrZero() =
    try {
        // Any text that BigDecimal cannot parse, including an empty string, yields zero.
        BigDecimal(this)
    } catch (catchAll: NumberFormatException) {
        BigDecimal.ZERO
    }

internal fun String.isEmptyOrDot() = this == "." || isEmpty()

internal fun String.appendQueryParameters(identityParameters: Map<String, String>) = Uri.parse(this).run {
    buildUpon().run {
        identityParameters.forEach {
            appendQueryParameter(it.key, it.value)
        }
        build().toString()
    }
}

private val wordRegex = "\\w+".toRegex()
/**
 * Lowercases everything first, then capitalizes each run of word characters: "o'NEIL-smith"
 * becomes "O'Neil-Smith".
 */
internal fun String.toTitleCase() = lowercase().replace(wordRegex) { match ->
    match.groupValues.first().replaceFirstChar { char -> char.uppercase() }
}

/**
 * Splits only on single spaces, so words joined by hyphens keep a lowercase tail: "ANNE-marie"
 * becomes "Anne-marie".
 */
internal fun String.capitalizeWords() =
    lowercase().split(" ").joinToString(" ") {
        it.replaceFirstChar { char -> char.uppercase() }
    }
