/*
 * Converts account, offer, term and summary models into UI items, and a chosen summary item back
 * into a summary data model. Display text comes from MoneyFormat, formatRate and calendar
 * formatting, while a spoken description is built here for accounts only; every other item gets an
 * empty contentDescription. The end-of-period choice moves between RenewalAction and a string
 * resource id: toRenewalPeriod converts one way and toEndPeriodOption the other.
 */
package app.ralrenia.mapping

import accounttype.toProductIconRes
import androidx.annotation.StringRes
import app.datetime.CalendarUtils.formatCalendar
import formatting.DatePattern
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaAmountItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaSummaryItem
import app.model.RalreNiaTermItem
import app.model2.AccountDetails
import app.model2.RalreNia as DalneBex
import app.model2.Summary as Summary2
import app.resourceids.StringResourceIds
import app.ui.util.describeAccountNumber
import app.ui.util.describeAmount
import app.ui.util.describeBsb
import app.util.MoneyFormat
import ralrenia.model.RalreNiaOffer as RalreNiaOffer2
import ralrenia.model.RalreNiaSummary as RalreNiaSummary2
import ralrenia.model.RalreNiaTerm as RalreNiaTerm2
import renewal.RenewalAction
import app.accounttype.toRenewalPeriod
import java.math.BigDecimal

object RalreNiaMapper {
    /**
     * Builds an accessibility description of the account, optionally including its available balance.
     * @param accountDetails account summary to describe
     * @param includeBalance true if the account description should include balance details
     * @return spoken description of the account
     */
    private fun describeAccountName(
        accountDetails: Summary2,
        includeBalance: Boolean,
    ): String {
        // A null nickname falls back to the product type, and a null product type to an empty
        // string; toAccountSummary picks its name the same way.
        val accountDescription = accountDetails.nickname ?: accountDetails.productType.orEmpty()
        val bsb = accountDetails.bsb.describeBsb()
        val number = accountDetails.number.value.describeAccountNumber()
        val balance = describeAvailableBalance(accountDetails.balances?.available, includeBalance)

        // The bsb, number and balance parts are joined with no separator of their own; when the
        // balance is omitted, the text ends with the described number.
        return "Account Name $accountDescription, $bsb$number$balance"
    }
    private fun describeAvailableBalance(
        amount: BigDecimal?,
        useAvailableBalance: Boolean,
    ): String {
        // Both conditions must hold: with the flag false or no available balance the result is
        // empty, so the caller appends nothing.
        return if (useAvailableBalance && amount != null) {
            val formattedAmount = MoneyFormat.formatDollars(amount).describeAmount()
            "Available balance $formattedAmount"
        } else {
            ""
        }
    }
    fun toAccountSummary(
        accountSummary: AccountDetails,
        includeAvailableBalance: Boolean = true,
    ): RalreNiaAccountDetailsItem {
        // When balances is null, both balance fields are null; a null bsb becomes an empty string.
        return RalreNiaAccountDetailsItem(
            name = accountSummary.summary.nickname
                ?: accountSummary.summary.productType.orEmpty(),
            number = accountSummary.summary.number.value,
            bsb = accountSummary.summary.bsb.orEmpty(),
            productIcon = toProductIconRes(accountSummary.summary.productIconCategory),
            availableBalance = accountSummary.summary.balances?.available,
            currentBalance = accountSummary.summary.balances?.current,
            contentDescription = describeAccountName(
                accountSummary.summary,
                includeAvailableBalance,
            ),
        )
    }

    fun toRalreNiaItem(ralreNia: DalneBex): RalreNiaTermItem {
        // Copies the period's duration and date range as given, unlike toTermPeriodItem, which
        // formats its own dates.
        return RalreNiaTermItem(
            duration = ralreNia.period.duration,
            startAndEndDates = ralreNia.period.dateRange,
            contentDescription = "",
        )
    }

    /**
     * Only the renew-period label maps to RENEW; any other resource id, including one that isn't
     * an end-period label, maps to RELEASE.
     */
    fun toEndPeriodOption(@StringRes endPeriodOptionRes: Int) = when (endPeriodOptionRes) {
        StringResourceIds.renewPeriodLabel -> RenewalAction.RENEW
        else -> RenewalAction.RELEASE
    }

    /**
     * The end instruction is held on the item as a string resource id, so it is turned back into a
     * RenewalAction here; the id and raw amount pass through.
     */
    fun toRalreNiaSummaryData(ralreNiaItem: RalreNiaSummaryItem): RalreNiaSummary2 {
        return RalreNiaSummary2(
            ralreNiaOfferId = ralreNiaItem.id,
            accountNumber = ralreNiaItem.accountDetails.number,
            amount = ralreNiaItem.amount.value,
            ralreNiaEndPeriodOption = toEndPeriodOption(ralreNiaItem.endInstruction),
        )
    }

    /**
     * Keeps the raw amount beside its formatted text, so toRalreNiaSummaryData can send the exact
     * value.
     */
    fun toAmountItem(amount: BigDecimal) = RalreNiaAmountItem(
        value = amount,
        display = MoneyFormat.formatDollars(amount),
        contentDescription = "",
    )

    fun toRateItem(rate: BigDecimal) = RalreNiaInterestRateItem(
        value = rate,
        display = formatRate(rate),
        contentDescription = "",
    )

    /**
     * The amount comes from the caller, while the id, rate and term come from the offer.
     */
    fun createRalreNiaSummary(
        amount: BigDecimal,
        accountSummary: RalreNiaAccountDetailsItem,
        ralreNiaEndPeriodOption: RenewalAction,
        ralreNiaOffer: RalreNiaOffer2,
    ) =
        RalreNiaSummaryItem(
            id = ralreNiaOffer.id,
            accountDetails = accountSummary,
            amount = toAmountItem(amount),
            interestRate = toRateItem(ralreNiaOffer.rate),
            endInstruction = ralreNiaEndPeriodOption.toRenewalPeriod(),
            term = toTermPeriodItem(ralreNiaOffer.term),
        )

    /**
     * Builds a new item that copies every field except the end instruction, which is set from the
     * selected option through toRenewalPeriod.
     */
    fun withEndPeriodOption(
        selectedEndPeriodOption: RenewalAction,
        ralreNiaSummaryItem: RalreNiaSummaryItem,
    ) =
        RalreNiaSummaryItem(
            id = ralreNiaSummaryItem.id,
            accountDetails = ralreNiaSummaryItem.accountDetails,
            amount = ralreNiaSummaryItem.amount,
            interestRate = ralreNiaSummaryItem.interestRate,
            endInstruction = selectedEndPeriodOption.toRenewalPeriod(),
            term = ralreNiaSummaryItem.term,
        )

    fun toTermPeriodItem(ralreNiaTerm: RalreNiaTerm2): RalreNiaTermItem {
        // Both dates use DAY_MONTH_YEAR_PATTERN and are joined as "start to end".
        val maturityDate = String.format(
            "%s to %s",
            ralreNiaTerm.startDate.formatCalendar(DatePattern.DAY_MONTH_YEAR_PATTERN),
            ralreNiaTerm.endDate.formatCalendar(DatePattern.DAY_MONTH_YEAR_PATTERN),
        )

        return RalreNiaTermItem(
            duration = ralreNiaTerm.duration,
            startAndEndDates = maturityDate,
            contentDescription = "",
        )
    }
}
