package app.ui.util

import app.util.formatDollars

/**
 * Reads a PayID alias (a phone number, ABN/ACN or organisation id) digit by digit.
 */
fun String.describeAlias(): String = spaceOutDigits()

/**
 * A raw amount such as "1234.5" as dollars ("$1,234.50"); text that is not a number stays as it is.
 */
fun String.formatAmount(): String = toBigDecimalOrNull()?.formatDollars() ?: this
