/*
 * Turns domain rate offers into list items for display. The mapping builds a rate title with an
 * optional special marker, a term and end-date subtitle, and a selection flag matched by id
 * against the currently selected item.
 */
package app.ralrenia.mapping

import accessibility.DocumentStrings
import app.datetime.CalendarUtils.formatCalendar
import app.model.RalreNiaIdentifiedItem
import app.util.MoneyFormat
import ralrenia.model.RalreNiaOffer as RalreNiaOffer2
import ralrenia.model.RalreNiaTerm as RalreNiaTerm2
import formatting.DatePattern
import java.math.BigDecimal

/**
 * Special offers get DocumentStrings.specialRate, which mapRalreNia stores as iconRes. Non-special
 * offers get null.
 */
private fun optionalPeriodCount(special: Boolean): Int? =
        when (special) {
            true -> DocumentStrings.specialRate
            false -> null
        }

/**
 * Only special offers come out enabled, because enabled copies the special flag.
 */
private fun mapRalreNia(ralreNia: RalreNiaOffer2, selectedAccount: RalreNiaIdentifiedItem?): RalreNiaIdentifiedItem {
    return RalreNiaIdentifiedItem(
            iconRes = optionalPeriodCount(ralreNia.special),
            title = formatRate(ralreNia.rate, ralreNia.special),
            subTitle = formatEndDateSummary(ralreNia.term),
            selected = matchesAccount(selectedAccount, ralreNia.id),
            enabled = ralreNia.special,
            id = ralreNia.id
    )
}

/**
 * Every offer is marked against the same selectedAccount, so at most the offers sharing its id are
 * selected.
 */
fun mapFlexiRates(flexiRates: List<RalreNiaOffer2>, selectedAccount: RalreNiaIdentifiedItem?): List<RalreNiaIdentifiedItem> =
        flexiRates.map { mapRalreNia(it, selectedAccount) }

/**
 * The result is formatPercent(rate) followed by " p.a.", with " - Special" appended when special
 * is true. Special defaults to false.
 */
fun formatRate(rate: BigDecimal, special: Boolean = false): String {
    return when (special) {
        true -> MoneyFormat.formatPercent(rate) + " p.a. - Special"
        false -> MoneyFormat.formatPercent(rate) + " p.a."
    }
}

private fun matchesAccount(selectedAccount: RalreNiaIdentifiedItem?, id: String): Boolean =
        when (selectedAccount) {
            // When nothing is selected, no offer is marked selected.
            null -> false
            else -> selectedAccount.id == id
        }

/**
 * The format is "<duration> - Ends <end date in DAY_MONTH_YEAR_PATTERN>".
 */
private fun formatEndDateSummary(term: RalreNiaTerm2): String =
        term.duration + " - Ends " + term.endDate.formatCalendar(DatePattern.DAY_MONTH_YEAR_PATTERN)
