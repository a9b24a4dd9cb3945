package app.ui.util

import android.webkit.URLUtil
import androidx.core.text.HtmlCompat
import androidx.core.util.PatternsCompat
import app.util.capitalizeFirst
import java.net.URI
import java.util.regex.Pattern

/**
 * Adds a space between the letters of [acronym] wherever it appears in this string.
 */
fun String.spaceOutAcronym(acronym: String): String {
    var result = this
    if (result.contains(acronym)) {
        val replace = acronym.let {
            var replacement = ""
            acronym.forEachIndexed { index, char ->
                replacement += if (index < acronym.length - 1) {
                    "$char "
                } else {
                    char
                }
            }
            replacement
        }
        result = result.replace(acronym, replace)
    }
    return result
}

fun String.expandAest() = replace("AEST", "A, E, S, T")

fun String.replaceDashWithTo() = replace(" - ", " to ")

private val digitPattern = "([0-9])".toRegex()

fun String.describeEmailAddress(): String {
    var result = this
    if (contains("*")) {
        // When a "*" is present, an "@" must be present too; otherwise indexOf returns -1 and
        // substring throws.
        val visiblePart = substring(0, indexOf("*"))
        // Each character except the last gets a space before it and a newline after it, e.g. "jo"
        // becomes " j\no", so the visible part is read one letter at a time.
        val spacedPart = visiblePart.replace(".(?!$)".toRegex(), " $0\n")
        // The domain keeps its "@". A ".au" in any case becomes ".a u" so the ending is read as
        // letters.
        val domain = substring(indexOf("@"), this.length).replace(".au", ".a u", true)

        result = "Email address starting with $spacedPart\n$domain"

    }
    return result
}

fun String.describePhoneNumber(mask: String = "*"): String {
    return if (contains(mask)) {
        // Keeps only the text after the last mask character, e.g. "****123" gives "123", which is
        // read as " 1, 2, 3,".
        val start = substring(lastIndexOf(mask) + 1, length)
        "Phone number ending with ${start.spaceOutDigits()}"
    } else {
        spaceOutDigits()
    }
}

fun String.expandPayId() = replace("PayID", "Pay ID")

fun String.expandPerAnnum() = replace("(p.a.)", "Per Annum")

// Spaces out the trailing four-character postcode when a state abbreviation is present
fun String.formatStateAndPostcode(): String {
    var result = this
    for (astate in listOf("NSW", "VIC", "SA", "WA", "NT", "ACT", "QLD", "TAS")) {
        // The state match is a case-insensitive substring test.
        if (contains(astate, true)) {
            // Every occurrence of the last four characters is replaced, not only the one at the
            // end. The string needs at least four characters once a state matches.
            result = result.replace(
                substring(length - 4, length),
                substring(length - 4, length).spaceOutDigits()
            )
            break
        }
    }
    return result
}

fun String?.expandPtyLtd(): String {
    return this?.replace("PTY LTD", "proprietary limited", ignoreCase = true).orEmpty()
}

fun amountToWords(amountToConvert: String): String {
    // The sign and "$" are stripped here. describeAmount adds "Negative" back for a leading "-".
    val dollars = amountToConvert.substringBefore(".").replace("$", "").replace("-", "").replace("+", "")
    val cents = if (amountToConvert.contains(".")) {
        // Every "00" is removed, so ".00" produces no cents part, while ".50" keeps "50". For
        // example, "$12.50" gives "12 Dollars and 50 Cents".
        amountToConvert.substringAfter(".").replace("00", "")
    } else ""

    return if (cents.isEmpty()) {
        "$dollars Dollars"
    } else {
        "$dollars Dollars and $cents Cents"
    }
}

fun String.toSpanned(flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): CharSequence =
    HtmlCompat.fromHtml(this, flags)

/** Text as a screen reader gets it: the plain text of its HTML. */
fun String.toContentDescription(): String = toSpanned().toString()

fun String.maskStars(): String = replace("*", "X")

fun String.removeTildes(): String = replace("~", "")

fun String?.describeAmount(): String {
    return this?.let { if (it.startsWith("-")) "Negative ${amountToWords(it)}" else amountToWords(it) }
        .orEmpty()
}

/** A balance as it is read out: an amount, or nothing when there is no balance. */
fun String?.describeBalance(): String = describeAmount()

/** A name as it is read out, with company suffixes spelled out. */
fun String?.toAccessibleText(): String = expandPtyLtd()

/**
 * Convert this [String] to a [URI] object.
 * Throws [java.net.URISyntaxException] if the string is not a valid URI.
 */
fun String.toUri() = URI(this)

fun String.toSpeakableText(): String {
    return split(" ").joinToString(separator = " ", transform = String::capitalizeFirst).trim()
}

fun String.containsAnchorTag() = Regex("<\\s*a[^>]*>(.*?)<\\s*/\\s*a>").containsMatchIn(this)

fun String?.containsText(pattern: CharSequence, ignoreCase: Boolean): Boolean {
    return this?.contains(pattern, ignoreCase) == true
}

/**
 * Each digit becomes " d," so it is read one digit at a time, e.g. "42" gives " 4, 2,". A null
 * string gives "".
 */
fun String?.spaceOutDigits() = orEmpty().replace(digitPattern, " $1,")

fun String.digitsOnly() = filter { it.isDigit() }

fun String.describeWords(): String {
    var result = ""
    // Words without a "*" pass through unchanged, and the words are rejoined with single spaces.
    split(" ").forEach { result += " ${it.describeEmailAddress()}" }
    return result.trim()
}

fun String.describeMaskedText(): String {
    if (!contains("*")) return spaceOutDigits()
    var result = ""
    split(" ").forEach {
        // Words with a '+' but no mask are not added
        if (it.contains("+") && !it.contains("*")) {
            result.trim()
        } else {
            result += " ${it.describePhoneNumber()}"
        }
    }
    return result.trim()
}

fun String.isHttpLink() = URLUtil.isHttpsUrl(this) || URLUtil.isHttpUrl(this)

fun String.isValidWebUrl(): Boolean {
    return PatternsCompat.WEB_URL.matcher(this).matches()
}

fun String?.matchesWhitelist(whitelist: List<String>): Boolean {
    return if (this == null) {
        false
    } else whitelist.map { Pattern.compile(String.format("http(s?)://%s([/:?#].*)?", Pattern.quote(it))) }
        .any { it.matcher(this).matches() }
}

fun String?.prependPrefix(prefix: String): String = this?.let {
    "$prefix$this"
} ?: ""

fun String.newlineToSpace(): String {
    return this.replace("\n", " ")
}

fun String.slashToWord(): String = replace("/", "slash")

fun String.replaceBrandName(brand: String): String = replace(brand, brandSpokenName(brand))

fun brandSpokenName(input: String?): String {
    return when (input) {
        "MIVOZO" -> "northwind"
        "CIL" -> "k e m"
        "GIO" -> "t a v"
        "AAMI" -> "rolo"
        "APIA" -> "orvel"
        "SHANNONS" -> "brightwater"
        "BINGLE" -> "quillo"
        // A null brand gives "", and an unknown brand is returned unchanged.
        null -> ""
        else -> input
    }
}

fun String.expandPayTo() =
    replace("PayTo", "pay two", true).replace("PayID", "Pay ID", true)

fun String?.describeAccountNumber(): String {
    return if (this == null) {
        ""
    } else if (!this.contains("****") && !this.contains("XXXX")) {
        " Account number: " + replace(digitPattern, " $1,")
    } else {
        " Card ending in: " + takeLast(4).replace(digitPattern, " $1,")
    }
}

fun String?.prefixNegative(): String = this?.let { if (it.startsWith("-")) "Negative $it" else it }.orEmpty()

fun String?.describeAvailableBalance(): String {
    return this?.let { "available balance $this" }.orEmpty()
}

fun String?.describeBsb(): String {
    return this?.let { " B S B : ${replace("-", "").replace(digitPattern, " $1,")}" }.orEmpty()
}

fun buttonLabel(prefix: String) = "$prefix Button"

fun String.expandAud(): String {
    // The second replace handles "aud" at the start of a line and turns that newline into a space.
    return replace(" aud ", " Australian dollars ", true)
        .replace("\naud ", " Australian dollars ", true)
}

fun String.expandUnits(): String {
    // Only the text after the first comma, or the whole text without a comma, gets unit
    // expansion, e.g. "2h 5m" gives "2 hour 5 minutes". Letters are replaced wherever they occur.
    return substringBefore(",", "").replace("Kms", "Kilometers", true) +
            substringAfter(",").replace("h", " hour", true)
                .replace("s", " seconds", true)
                .replace("m", " minutes", true)
}

fun String.expandEg(): String = replace("e.g.", "For Example")

fun String?.describeIdentifier(): String {
    return this?.let { "identifier: $it".spaceOutDigits() }.orEmpty()
}

fun String?.describeReferenceNumber(): String {
    return this?.let { "reference number: $it".spaceOutDigits() }.orEmpty()
}

fun String?.nullIfBlank(): String? = this?.takeIf { it.isNotBlank() }

fun String?.orDash(): String = this ?: "-"

/**
 * The upper-case first letters of the first two words, e.g. "payment received today" gives "PR".
 */
fun String.firstLetters(): String =
    split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }

/**
 * Swaps every plain space in [text] for a no-break space, so the text is never wrapped across lines.
 */
fun nonBreaking(text: String): String = text.replace(' ', '\u00A0')

/**
 * Spoken form of a formatted dollar amount for screen readers: "$1,234.56" becomes
 * "1,234 dollars and 56 cents", and a leading minus sign is read as "minus".
 */
fun String.describeDollars(): String {
    val negative = trim().startsWith("-")
    val digits = replace("$", "").replace("-", "").replace("+", "").trim()
    val dollars = digits.substringBefore(".")
    val cents = digits.substringAfter(".", "")
    val spoken = if (cents.isEmpty() || cents.all { it == '0' }) {
        "$dollars dollars"
    } else {
        "$dollars dollars and ${cents.trimStart('0')} cents"
    }
    return if (negative) "minus $spoken" else spoken
}
