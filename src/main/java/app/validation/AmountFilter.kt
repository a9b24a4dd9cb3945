/*
 * Accepts a string as an amount only when it is non-empty and the whole string matches the
 * transfer-amount filter regex.
 */
package app.validation

import filter.AsYouTypeFilterType

fun String.isValidAmount(): Boolean {
    return isNotEmpty() && AsYouTypeFilterType.TRANSFER_AMOUNT.filterRegex.matches(this)
}
