/*
 * Rounds and formats BigDecimal money and percentages as text, with an object that exposes the
 * same calls as static methods. Stored amounts are rounded half-even to cents, while the display
 * functions first truncate toward zero to cents, so 1.999 shows as $1.99 rather than $2.00.
 */
package app.util

import app.ui.util.amountToWords
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * English symbols keep the decimal point and grouping comma fixed whatever the device locale; only
 * the dollar formats use them.
 */
private val englishSymbols = DecimalFormatSymbols(Locale("en"))

internal fun BigDecimal.roundToCents() = setScale(2, RoundingMode.HALF_EVEN)

/**
 * An amount as the app holds money: rounded half-even to whole cents, so 37.5 becomes 37.50.
 */
fun buildMoney(amount: BigDecimal): BigDecimal = amount.roundToCents()

/**
 * Null passes through as null so the nullable formatters can chain on it.
 */
private fun BigDecimal?.truncateToCents() = this?.setScale(2, RoundingMode.DOWN)

fun BigDecimal.isGreaterThan(otherNumber: BigDecimal) = compareTo(otherNumber) > 0

fun BigDecimal.isLessThan(otherNumber: BigDecimal) = compareTo(otherNumber) < 0

fun BigDecimal.formatDollars() = DecimalFormat("$#,##0.00", englishSymbols).format(this.truncateToCents())

fun BigDecimal?.formatDollarsOrEmpty() = this?.formatDollars() ?: ""

/**
 * Zero and positive amounts get a leading plus and negatives a minus before the dollar sign, so -5
 * gives -$5.00 and 0 gives +$0.00.
 */
fun BigDecimal.formatSignedDollars() = DecimalFormat("+$#,##0.00;-$#,##0.00", englishSymbols).format(this.truncateToCents())

/**
 * Uses the default locale and does not truncate, so DecimalFormat's own half-even rounding
 * applies: 2.5 gives $2 and 3.5 gives $4.
 */
internal fun BigDecimal.formatWholeDollars(): String = DecimalFormat("$#,##0").format(this)

fun BigDecimal.formatPercent() = DecimalFormat("##0.00'%'").format(this)

fun BigDecimal?.formatPercentOrEmpty() = this?.formatPercent() ?: ""

fun BigDecimal.formatWholePercent() = DecimalFormat("##0'%'").format(this)

/**
 * Null stays null; otherwise the text of the truncated amount goes to amountToWords, prefixed with
 * debit when negative and credit when positive, with no prefix for zero.
 */
fun BigDecimal?.formatBalance() = this?.truncateToCents()?.let {
    when {
        it.isLessThan(BigDecimal.ZERO) -> "debit ${amountToWords(it.toString())}"
        it.isGreaterThan(BigDecimal.ZERO) -> "credit ${amountToWords(it.toString())}"
        it.compareTo(BigDecimal.ZERO) == 0 -> amountToWords(it.toString())

        else -> ""
    }
}

/**
 * The same formatting, called as MoneyFormat.formatDollars(amount) and so on.
 */
object MoneyFormat {

    @JvmStatic
    fun roundToCents(amount: BigDecimal): BigDecimal = amount.roundToCents()

    @JvmStatic
    fun formatDollars(amount: BigDecimal): String = amount.formatDollars()

    @JvmStatic
    fun formatDollarsOrEmpty(amount: BigDecimal?): String = amount.formatDollarsOrEmpty()

    @JvmStatic
    fun formatSignedDollars(amount: BigDecimal): String = amount.formatSignedDollars()

    @JvmStatic
    fun formatWholeDollars(amount: BigDecimal): String = amount.formatWholeDollars()

    @JvmStatic
    fun formatPercent(amount: BigDecimal): String = amount.formatPercent()

    @JvmStatic
    fun formatPercentOrEmpty(amount: BigDecimal?): String = amount.formatPercentOrEmpty()
}
