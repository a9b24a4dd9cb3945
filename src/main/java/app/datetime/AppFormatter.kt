/*
 * Parses date and time strings through DatePattern formatters into java.time values or Calendars,
 * and reshapes strings for dates, marketplace ids, URIs, text fields and phone numbers. Each
 * throwing parser has an OrNull twin that catches one exception type (DateTimeParseException or
 * ParseException) and returns null instead. parseDateTimeInZone picks its parse path from the text
 * itself: an offset timestamp, a dash-separated day-month-year date, or the caller's pattern.
 * resolveDeepLink and getDeepLinkParam turn a link string into a URI, match it against
 * NavigationLabel types with the DeepLinks helpers, and read query parameters from an Android Uri
 * copy.
 */
package app.datetime

import androidx.compose.ui.text.TextRange
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.compose.ui.text.input.TextFieldValue
import formatting.DatePattern
import formatting.DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN
import formatting.DatePattern.ISO_DATE_TIME_OFFSET_PATTERN
import formatting.DatePattern.ISO_DATE_TIME_PATTERN
import formatting.DatePattern.ISO_OFFSET_DATE_TIME_PATTERN
import formatting.DatePattern.RFC_822_DATE_TIME_PATTERN
import formatting.NavigationLabel
import java.net.URI
import java.net.URISyntaxException
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.time.format.ResolverStyle
import java.util.Calendar
import java.util.Locale
import java.util.Locale.ENGLISH
import java.util.TimeZone

/**
 * Matches a trailing colon offset such as +10:00 so it can be rewritten to +1000; \Z anchors the
 * match to the end of the string.
 */
private val timezoneRegex = "([+-]\\d{2}):(\\d{2})\\Z".toRegex()
private val offsetRegex = "(\\S+)([+-]\\d{2}):(\\d{2})".toRegex()
private val dayMonthYearRegex = "([0-9]{1,2}[-][0-9]{1,2}[-][0-9]{4})".toRegex()
private val defaultDatePattern = DatePattern.ISO_DATE_PATTERN
private val defaultOffsetDateTimePattern = DatePattern.ISO_OFFSET_FORMAT_DATE_TIME_PATTERN

fun String.parseLocalDate(patternString: DatePattern): LocalDate {
    return LocalDate.parse(this, patternString.toDateFormatter())
}

fun String.parseLocalDateOrNull(patternString: DatePattern): LocalDate? {
    return try {
        parseLocalDate(patternString)
    } catch (e: DateTimeParseException) {
        null
    }
}

/**
 * The resolver style decides whether out-of-range fields, such as day 31 in a 30-day month, are
 * rejected or adjusted.
 */
fun String.parseLocalDateWithResolver(patternString: DatePattern, resolverStyle: ResolverStyle): LocalDate {
    return LocalDate.parse(this, patternString.toDateFormatter().withResolverStyle(resolverStyle))
}

/**
 * Defaults to STRICT, so an impossible date gives null rather than being adjusted to a valid one.
 */
fun String.parseLocalDateWithResolverOrNull(patternString: DatePattern, resolverStyle: ResolverStyle = ResolverStyle.STRICT): LocalDate? {
    return try {
        parseLocalDateWithResolver(patternString, resolverStyle)
    } catch (e: DateTimeParseException) {
        null
    }
}

fun String.parseLocalDateTime(patternString: DatePattern): LocalDateTime {
    return LocalDateTime.parse(this, patternString.toDateFormatter())
}

fun String.parseLocalDateTimeOrNull(patternString: DatePattern): LocalDateTime? {
    return try {
        parseDateTimeInZone(patternString)
    } catch (e: DateTimeParseException) {
        null
    }
}

fun String.parseStartOfDay(pattern: DatePattern): LocalDateTime {
    return parseLocalDate(pattern).atStartOfDay()
}

/**
 * Branch order matters: a string that ends in Z or holds a T is parsed as an offset timestamp
 * before any date-only check. For +10:00 the offset becomes +1000, and the instant is then moved
 * into zoneId, so with zoneId UTC the wall time goes back ten hours. For a trailing Z, every Z in
 * the text is replaced with +0000.
 */
fun String.parseDateTimeInZone(pattern: DatePattern = defaultDatePattern, zoneId: ZoneId = ZoneId.systemDefault()): LocalDateTime {
    return when {
        endsWith("Z") || contains("T") -> {
            // Offsets are normalised to the +hhmm form expected by the RFC 822 pattern
            OffsetDateTime.parse(
                if (endsWith("Z")) replace("Z", "+0000") else timezoneRegex.replace(this, "$1$2"),
                RFC_822_DATE_TIME_PATTERN.toDateFormatter()
            ).atZoneSameInstant(zoneId).toLocalDateTime()
        }
        // contains only needs the day-month-year shape somewhere in the text, but the parse must
        // then fit the whole string to the dash-separated pattern or it throws.
        contains(dayMonthYearRegex) -> {
            parseLocalDate(DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN).atStartOfDay()
        }
        else -> parseLocalDate(pattern).atStartOfDay()
    }
}

/**
 * Only DateTimeParseException becomes null; any other exception from the parse still propagates.
 */
fun String.parseDateTimeInZoneOrNull(pattern: DatePattern, zoneId: ZoneId): LocalDateTime? {
    return try {
        parseDateTimeInZone(pattern, zoneId)
    } catch (e: DateTimeParseException) {
        null
    }
}

/**
 * The Calendar keeps the default time zone. Text that does not fit ISO_OFFSET_DATE_TIME_PATTERN
 * throws ParseException, which is not caught here.
 */
fun String.parseToCalendar(): Calendar {
    return Calendar.getInstance().apply {
        time = SimpleDateFormat(
            ISO_OFFSET_DATE_TIME_PATTERN.toString(), ENGLISH,
        ).parse(this@parseToCalendar)
    }
}

fun String.parseZonedDateTime(
    pattern: DatePattern = ISO_DATE_TIME_OFFSET_PATTERN,
): ZonedDateTime {
    return ZonedDateTime.parse(this, pattern.toDateFormatter())
}

fun String.parseCalendar(
    patternString: DatePattern = ISO_DATE_TIME_PATTERN,
    locale: Locale = ENGLISH,
    timeZone: TimeZone = TimeZone.getDefault(),
): Calendar {
    // timeZone is set only on the returned Calendar, while SimpleDateFormat parses in its own
    // default zone, so the argument changes how fields are read back from the same instant.
    return Calendar.getInstance(timeZone).apply {
        time = SimpleDateFormat(
            patternString.toString(), locale
        ).parse(this@parseCalendar)
    }
}

fun String.parseCalendarOrNull(
    patternString:
    DatePattern = ISO_DATE_TIME_PATTERN,
    locale: Locale = ENGLISH, timeZone: TimeZone = TimeZone.getDefault(),
): Calendar? {
    return try {
        parseCalendar(patternString, locale, timeZone)
    } catch (e: ParseException) {
        null
    }
}


/**
 * For eight characters, 12345678 becomes 12-345678 after the first insert, then 12-34-5678,
 * because index 5 already counts the first dash. Any other length is returned unchanged.
 */
fun String.insertDateDashes(): String {
    return if (isNotEmpty() && length == 8) {
        replaceRange(2, 2, "-")
            .replaceRange(5, 5, "-")
    } else this
}

fun String.removeHyphens(): String {
    return replace("-", "")
}

fun String.replaceHyphensWithUnderscores(): String {
    return replace("-", "_")
}

/**
 * Only the brand segment of the fixed marketplace prefix changes, and every occurrence of the
 * prefix is rewritten.
 */
fun String.replaceMarketplaceBrand(brand: String): String {
    return replace("au:sun:mobileapp:marketplace:", "au:$brand:mobileapp:marketplace:")
}

fun String.addMarketplacePrefix(): String {
    // Adds the prefix only when it appears nowhere in the string, so a second call adds nothing.
    return if (!contains("au:sun:mobileapp:marketplace:")) "au:sun:mobileapp:marketplace:$this" else this
}

fun String.appendHostSuffix(prefix: String): String {
    return replace(URI(this).host, URI(this).host + prefix)
}

fun String.toTextFieldValue(): TextFieldValue {
    // The collapsed selection at length puts the cursor after the last character.
    return TextFieldValue(this, TextRange(length))
}

fun String.lowercaseAmPm(): String {
    return replace("AM", "am").replace("PM", "pm")
}

fun String.removeSpaces(): String {
    return replace(" ", "")
}

fun String.toUri(): URI {
    return URI(this)
}

/**
 * Null stays null, and a string that already holds a dash is returned as is; otherwise 123456
 * becomes 123-456.
 */
fun String?.insertDashAfterThirdChar(): String? {
    if (this == null) return null
    if (contains("-")) {
        return this
    }
    val firstPart = substring(0, 3)
    val lastPart = substring(3)
    return "$firstPart-$lastPart"
}

/**
 * Returns null for blank input, an unparseable URI, or no matching NavigationLabel.
 * NotificationDetail keeps the URI fragment after #. ClaimResource yields its argument and then
 * its detail-title parameter, and every other type yields one argument. Missing parameters become
 * empty strings.
 */
fun String.resolveDeepLink(stringResolver: (Int) -> String): Pair<NavigationLabel, List<String>>? {
    try {
        if (isNotBlank()) {
            val uri: URI = toUri()
            val deepLinkPath = uri.path
            val deepLinkType: NavigationLabel? = uri.findMatchingDeepLinkType(stringResolver)

            if (deepLinkType != null) {
                return when (deepLinkType) {
                    NavigationLabel.NotificationDetail -> {
                        Pair(deepLinkType, listOf(getQueryParamWithFragment(
                            uri.toAndroidUri(),
                            deepLinkType.argumentKey(stringResolver)
                        )
                        ))
                    }
                    NavigationLabel.ClaimResource -> {
                        val androidUri = uri.toAndroidUri()
                        return Pair(
                            deepLinkType,
                            listOf(
                                getQueryParamOrEmpty(androidUri, deepLinkType.argumentKey(stringResolver)),
                                getQueryParamOrEmpty(androidUri, (deepLinkType as NavigationLabel.ClaimResource).resolveDetailTitle(stringResolver)))
                        )
                    }
                    else -> {
                        return Pair(
                            deepLinkType,
                            listOf(getQueryParamOrEmpty(
                                uri.toAndroidUri(),
                                deepLinkType.argumentKey(stringResolver)
                            ))
                        )
                    }
                }
            }
        }
    } catch (e: URISyntaxException) {}
    return null
}

/**
 * Here the caller names the expected type, and the default resolver supplies both the host and the
 * key. A missing parameter comes back as null, not as an empty string.
 */
fun String.getDeepLinkParam(deepLinkType: NavigationLabel): String? {
    return try {
        if (isNotBlank()) {
            val uri: URI = toUri()
            if (uri.matchesDeepLinkHost(deepLinkType)) {
                return uri.toAndroidUri().getQueryParameter(deepLinkType.argumentKey(NavigationLabel.defaultResolver))
            }
        }
        null
    } catch (e: URISyntaxException) {
        null
    }
}

/**
 * Both strings are read as epoch millisecond counts and compared through Timestamp; a null other
 * gives false.
 */
fun String.isAfterTimestamp(other: String?): Boolean {
    val time = toLong()
    return other?.let { Timestamp(time).after(Timestamp(it.toLong())) } ?: false
}

/**
 * countryCode is used only for numbers written without a leading +. Any parse failure is caught by
 * runCatching and returns null. On success the result is +, the country calling code (61 for AU),
 * a space and the national significant digits, with spaces and any trunk prefix removed.
 */
fun String.formatInternationalPhone(countryCode: String = "AU"): String? {
    val util = PhoneNumberUtil.getInstance()

    return runCatching {
        val parsed = util.parse(this, countryCode)

        parsed?.let {
            "+${it.countryCode} ${util.getNationalSignificantNumber(it)}"
        }
    }.getOrElse { null }
}
