/*
 * Maps a domain receipt to a receipt item for display. It picks the label by renewal flag,
 * flattens the account into a details item with a readable summary, formats the creation date and
 * maps the amount, rate, end option and term.
 */
package app.ralrenia.mapping

import app.datetime.CalendarUtils.formatCalendar
import app.accounttype.AccountSummaryMapper
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaReceiptItem
import app.resourceids.StringResourceIds
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import ralrenia.model.RalreNiaAccount as RalreNiaAccount2
import ralrenia.model.RalreNiaReceipt as RalreNiaReceipt2
import formatting.DatePattern

/**
 * Renewals get renewalReceiptLabel, and all other receipts get receiptLabel.
 */
private fun resolveReceiptStatusLabel(isRenewal: Boolean): Int {
    return if (isRenewal) StringResourceIds.renewalReceiptLabel else StringResourceIds.receiptLabel
}

private fun toAccountDetailsItem(account: RalreNiaAccount2): RalreNiaAccountDetailsItem {
    // A null name or bsb becomes "", and -1 is passed as the product icon.
    return RalreNiaAccountDetailsItem(
            account.name ?: "",
            account.number.value,
            account.bsb ?: "",
            -1,
            account.availableBalance,
            account.currentBalance,
            formatAccountSummary(account)
    )
}

/**
 * isRenewal defaults to false, so callers that omit it get the plain receipt label.
 */
fun toRalreNiaReceiptItem(ralreNiaReceipt: RalreNiaReceipt2, isRenewal: Boolean = false): RalreNiaReceiptItem {
    return RalreNiaReceiptItem(
            resolveReceiptStatusLabel(isRenewal),
            toAccountDetailsItem(ralreNiaReceipt.account),
            RalreNiaMapper.toAmountItem(ralreNiaReceipt.amount),
            ralreNiaReceipt.createdDate.formatCalendar(DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN),
            RalreNiaMapper.toRateItem(ralreNiaReceipt.rate),
            AccountSummaryMapper.toRenewalPeriod(ralreNiaReceipt.endPeriodOption),
            RalreNiaMapper.toTermPeriodItem(ralreNiaReceipt.term))
}

/**
 * The format is "Account Name <name>, <bsb>, <number>". A null name becomes "", and the raw
 * nullable bsb is handed to describeBsb.
 */
private fun formatAccountSummary(account: RalreNiaAccount2): String =
        "Account Name " + (account.name ?: "") + ", " + account.bsb.describeBsb() + ", " + account.number.value.describeAccountNumber()
