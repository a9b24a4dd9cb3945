/*
 * Converts the app-layer interest summary into the earnings model. map builds one Interest for
 * earned amounts and one for paid amounts, and each pairs the current financial period with the
 * previous one. mapEarned and mapPaid read the matching section of a period, format its money
 * totals with MoneyFormat.formatDollars and tag the result with an EarningStatus. mapTransactions
 * converts the account list. A missing period, section or amount becomes null rather than causing
 * a failure.
 */
package interest

import earnings.Account
import earnings.EarningStatus
import earnings.Interest
import earnings.InterestFinancialPeriod
import earnings.BelleRen
import app.util.MoneyFormat
import app.interest.Account as AppAccount
import app.interest.InterestFinancialPeriod as AppInterestFinancialPeriod
import app.interest.BelleRen as AppInterestSummary

fun map(belleRen: AppInterestSummary): BelleRen =
    BelleRen(
        Interest(
            mapEarned(belleRen.currentFinancialPeriod),
            mapEarned(belleRen.previousFinancialPeriod)
        ),
        Interest(
            mapPaid(belleRen.currentFinancialPeriod),
            mapPaid(belleRen.previousFinancialPeriod)
        )
    )

/**
 * A null period still returns an InterestFinancialPeriod: every field is null except the EARNED
 * status.
 */
private fun mapEarned(belleRen: AppInterestFinancialPeriod?): InterestFinancialPeriod {
    val lastDate = belleRen?.lastYearDate
    val earned = belleRen?.earned?.accounts
    val totalInterest = belleRen?.earned?.totalInterest
        ?.let { MoneyFormat.formatDollars(it) }

    val totalResidentWithholdingTax = belleRen?.earned?.totalResidentWithholdingTax
        ?.let { MoneyFormat.formatDollars(it) }

    val totalNonResidentWithholdingTax = belleRen?.earned?.totalNonResidentWithholdingTax
        ?.let { MoneyFormat.formatDollars(it) }

    return InterestFinancialPeriod(
        lastDate, mapTransactions(earned), totalInterest,
        totalResidentWithholdingTax, totalNonResidentWithholdingTax,
        EarningStatus.EARNED
    )
}

/**
 * Mirrors mapEarned but reads the paid section, so a null period gives all-null fields with PAID
 * status.
 */
private fun mapPaid(belleRen: AppInterestFinancialPeriod?): InterestFinancialPeriod {
    val lastDate = belleRen?.lastYearDate
    val paid = belleRen?.paid?.accounts
    val totalInterest = belleRen?.paid?.totalInterest
        ?.let { MoneyFormat.formatDollars(it) }

    val totalResidentWithholdingTax = belleRen?.paid?.totalResidentWithholdingTax
        ?.let { MoneyFormat.formatDollars(it) }

    val totalNonResidentWithholdingTax = belleRen?.paid?.totalNonResidentWithholdingTax
        ?.let { MoneyFormat.formatDollars(it) }

    return InterestFinancialPeriod(
        lastDate, mapTransactions(paid), totalInterest,
        totalResidentWithholdingTax, totalNonResidentWithholdingTax,
        EarningStatus.PAID
    )
}

/**
 * A null list returns null and an empty list returns an empty list; each account keeps its own
 * order.
 */
private fun mapTransactions(accounts: List<AppAccount>?): List<Account>? =
    accounts?.map {
        // The nickname takes priority over the account type as the display name, and a null
        // interest stays null instead of being formatted.
        Account(
            it.nickname ?: it.type, it.bsb, it.number,
            it.interest?.let { interest -> MoneyFormat.formatDollars(interest) }
        )
    }
