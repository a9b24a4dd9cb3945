/*
 * Converts Doubles to cent-rounded BigDecimals through their decimal string, so 0.1 becomes 0.10
 * rather than the exact binary value, and formats Doubles and Floats with DecimalFormat patterns.
 */
package app.util

import java.math.BigDecimal
import java.text.DecimalFormat

fun Double.toBigDecimal() = BigDecimal(toString()).roundToCents()

internal fun Double?.toBigDecimalOrNull() = this?.run { BigDecimal(toString()).roundToCents() }

fun Double.formatDouble(pattern: String = "##0") = DecimalFormat(pattern).format(this)

fun Float.formatFloat(pattern: String = "##0") = DecimalFormat(pattern).format(this)

internal fun Float.formatFloatDecimal(pattern: String = "#.##") = DecimalFormat(pattern).format(this)
