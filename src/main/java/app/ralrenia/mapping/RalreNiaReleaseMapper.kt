/*
 * Builds items for early release of a rate: the summary shown before confirming, the request sent
 * on confirmation, the receipt afterwards and the percentage-band options. An account details item
 * is reused when fresh account details cannot be mapped, with its balances dropped and its summary
 * text rebuilt.
 */
package app.ralrenia.mapping

import app.calculation.LabelValueItem
import app.datetime.CalendarUtils.formatCalendar
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaReleaseSummaryItem
import app.model.RalreNiaTermItem
import app.model2.AccountDetails
import app.resourceids.StringResourceIds
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.util.MoneyFormat
import ralrenia.model.RalreNiaRelease
import ralrenia.model.RalreNiaReleaseSummary
import formatting.DatePattern
import java.math.BigDecimal
import java.util.Calendar

/**
 * interestEarned comes from interestToBePaid through toRateDetail. The term and account details
 * are passed through unchanged.
 */
fun toRalreNiaReleaseItem(ralreNiaId: String, accountDetailsItem: RalreNiaAccountDetailsItem, termItem: RalreNiaTermItem, domainReleaseSummary: RalreNiaReleaseSummary): RalreNiaReleaseSummaryItem {
    return RalreNiaReleaseSummaryItem(
            ralreNiaId = ralreNiaId,
            accountDetails = accountDetailsItem,
            amount = RalreNiaMapper.toAmountItem(domainReleaseSummary.amount),
            interestRate = RalreNiaMapper.toRateItem(domainReleaseSummary.rate),
            interestEarned = toRateDetail(domainReleaseSummary.interestToBePaid),
            term = termItem)
}

/**
 * Returns the account summary mapped from the given account details.
 * If none can be mapped, the existing account details item is used with a rebuilt summary.
 */
private fun resolveAccountDetailsItem(accountDetails: AccountDetails?, accountDetailsItem: RalreNiaAccountDetailsItem): RalreNiaAccountDetailsItem {
    // A null accountDetails and a null mapping result both fall back to the existing item.
    return when (accountDetails) {
        null -> withFormattedSummary(accountDetailsItem)
        else -> RalreNiaMapper.toAccountSummary(accountDetails, false) ?: withFormattedSummary(accountDetailsItem)
    }
}

/**
 * The release keeps its own id, and ralreNiaId becomes parentId. The confirmation code is sent as
 * the instruction.
 */
fun toRalreNiaReleaseSummary(ralreNiaId: String, account: String, releaseSummary: RalreNiaReleaseSummary): RalreNiaRelease {
    // The summary's id is sent as quoteId. ralreNiaId and account are passed through unchanged.
    return RalreNiaRelease(
            quoteId = releaseSummary.id,
            ralreNiaId = ralreNiaId,
            accountNumber = account,
            confirmationCode = releaseSummary.confirmationCode)
}

/**
 * Builds a new list on each call, with one option per band in the map's insertion order.
 */
fun getReleasePercentageOptions(): List<LabelValueItem> {
    val releaseOptions = mutableListOf<LabelValueItem>()
    for ((key, value) in RELEASE_PERCENT_DESCRIPTIONS) {
        releaseOptions.add(LabelValueItem(
            labelText = key,
            value = value,
            labelContentDescription = key.replace("-", "to")))
    }
    return releaseOptions
}

/**
 * The receipt always uses releaseReceiptLabel and the given release date. -1 goes where
 * toRalreNiaReceiptItem passes the mapped end-period option.
 */
fun toReleaseReceipt(releaseSummaryItem: RalreNiaReleaseSummaryItem, accountDetails: AccountDetails?, releasedDate: Calendar): RalreNiaReceiptItem =
        RalreNiaReceiptItem(StringResourceIds.releaseReceiptLabel,
                resolveAccountDetailsItem(accountDetails, releaseSummaryItem.accountDetails),
                releaseSummaryItem.amount,
                releasedDate.formatCalendar(DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN),
                releaseSummaryItem.interestRate,
                -1,
                releaseSummaryItem.term)

/**
 * Name, number, bsb and product icon are copied, both balances are set to null, and the summary
 * text is rebuilt.
 */
private fun withFormattedSummary(accountDetails: RalreNiaAccountDetailsItem): RalreNiaAccountDetailsItem =
        RalreNiaAccountDetailsItem(accountDetails.name,
                accountDetails.number,
                accountDetails.bsb,
                accountDetails.productIcon,
                null,
                null,
                formatAccountSummary(accountDetails))

/**
 * The format is "Account Name <name>, <bsb> <number>", with only a space between bsb and number.
 */
private fun formatAccountSummary(account: RalreNiaAccountDetailsItem): String =
        "Account Name " + account.name + ", " + account.bsb.describeBsb() + " " + account.number.describeAccountNumber()

/**
 * Maps each percentage band to its description. The entry order fixes the order of the release
 * options.
 */
private val RELEASE_PERCENT_DESCRIPTIONS = mapOf(
        "0% - 25%" to "80% of the interest earned up to the early release date",
        "26% - 50%" to "60% of the interest earned up to the early release date",
        "51% - 75%" to "40% of the interest earned up to the early release date",
        "76% - 100%" to "20% of the interest earned up to the early release date"
)

/**
 * Stores the raw amount, its dollar formatting and an empty third field.
 */
private fun toRateDetail(amount: BigDecimal): RalreNiaInterestRateItem =
        RalreNiaInterestRateItem(amount, MoneyFormat.formatDollars(amount), "")
