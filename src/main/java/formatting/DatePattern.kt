/*
 * Holds a fixed set of date and time pattern strings, one per enum constant, for use with
 * java.time. toDateFormatter builds a new DateTimeFormatter from the text that toString returns,
 * with English as the default locale. Callers format or parse through a constant instead of
 * repeating pattern literals.
 */
package formatting

import java.time.format.DateTimeFormatter
import java.util.Locale

enum class DatePattern(private val dateTimePatternString: String) {
    AUS_DISPLAY_DATE_PATTERN("dd/MM/yyyy"),
    AUS_DISPLAY_DATE_SPACED_PATTERN("d MMMM yyyy"),
    AUS_DAY_MONTH_YEAR_PATTERN("dd MMMM yyyy"),
    AUS_DISPLAY_DATE_PATTERN_IPR("ddMMyyyy"),
    AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH("d MMM yyyy"),
    AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH_WITH_DAY("EEEE d MMM yyyy"),
    AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITH_DAY("EEEE, d MMMM yyyy, hh:mm a"),
    AUS_DISPLAY_DATE_SPACED_PATTERN_WITH_DAY("EEEE, d MMMM yyyy"),
    AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITHOUT_DAY("d MMM yyyy 'at' h:mm a"),
    AUS_DISPLAY_DATE_TIME_SPACED_PATTERN("d MMM yyyy hh:mm a"),
    /**
     * The quoted 'Z' is a literal letter, so this pattern never reads or writes a real offset,
     * unlike the xxx and Z offset letters used further down.
     */
    ISO_DATE_TIME_PATTERN("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    ISO_OFFSET_DATE_TIME_PATTERN("yyyy-MM-dd'T'HH:mm:ss.SSSS"),
    ISO_OFFSET_FORMAT_DATE_TIME_PATTERN("yyyy-MM-dd'T'HH:mm:ss.SSSS+HH:mm"),
    ISO_DATE_TIME_OFFSET_PATTERN("yyyy-MM-dd'T'HH:mm:ss.SSSxxx"),
    ISO_DATE_PATTERN("yyyy-MM-dd"),
    MEDICARE_CARD_EXPIRY_DATE_PATTERN("dd/MM/yy"),

    /**
     * The digits 01 are not pattern letters, so they are output as they stand: any day in a month
     * formats as year-month-01, and parsing requires the text to end in 01.
     */
    YEAR_MONTH_FIRST_DATE_PATTERN("yyyy-MM-01"),
    MONTH_YEAR_SPACED_PATTERN("MMMM yyyy"),
    YEAR_MONTH_PATTERN("yyyy-MM"),
    DAY_MONTH_PATTERN("dd MMM"),
    DAY_MONTH_YEAR_PATTERN("dd MMM yyyy"),
    DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN("dd-MM-yyyy"),
    RFC_822_DATE_TIME_PATTERN("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
    DAY_SHORT_MONTH_YEAR_DASH_SEPARATED_PATTERN("dd-MMM-yyyy"),
    LOCAL_DATE_TIME_PATTERN("yyyy-MM-dd'T'HH:mm:ss.SSS"),

    CLAIM_DETAILS_EVENT_DATE_PATTERN("EEEE dd MMM yyyy, HH:mma"),
    MONTH_PATTERN("MMM"),
    AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH_WITH_SHORT_DAY("EEE dd MMM yyyy"),
    WEEKDAY_DAY_MONTH_YEAR_SPACED_PATTERN("EEEE - dd MMM yyyy"),
    WEEKDAY_DAY_MONTH_YEAR_PATTERN("EEEE dd MMM yyyy"),
    SHORT_TIME_PATTERN("h:mm a"),

    /**
     * Uses uuuu (proleptic year) rather than the yyyy (year of era) used by the other IPR pattern.
     */
    DATE_OF_BIRTH_IPR_PATTERN("ddMMuuuu")
    ;

    /**
     * The locale decides the text for EEEE, MMMM, MMM and a, so English month and weekday names
     * come out whatever the device locale is.
     */
    fun toDateFormatter(locale: Locale = Locale.ENGLISH): DateTimeFormatter = DateTimeFormatter.ofPattern(toString(), locale)

    /**
     * toDateFormatter relies on this returning the raw pattern, so changing it changes every
     * formatter built here.
     */
    override fun toString(): String = dateTimePatternString
}
