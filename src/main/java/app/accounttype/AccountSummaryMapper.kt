/*
 * Turns an AccountDetails record into the AccountSummaryItem for an account summary, formatting
 * money with MoneyFormat and mapping the product category to an AccountType and its icon.
 * toAccountSummary drives the flow: it calls toAccountType and hands carbon footprint data to
 * CarbonFootprintMapper along with the caller's showCarbonFootprint flag. toRenewalPeriod picks a
 * label resource for a renewal choice and is also reachable through the RenewalAction extension
 * below. The object keeps no state, so its methods can be called in any order.
 */
package app.accounttype

import app.account.summary.AccountNumber2
import app.account.summary.AccountSummaryItem
import app.account.summary.AccountType
import app.account.summary.Balances2
import app.model2.AccountDetails
import app.resourceids.StringResourceIds
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.util.MoneyFormat
import product.ProductType
import renewal.RenewalAction

internal object AccountSummaryMapper {
    /**
     * The carbon footprint item is null in two cases: when the summary has no footprint
     * information, or when showCarbonFootprint is false, because CarbonFootprintMapper returns
     * null for false. toAccountType runs twice on the same category, so accountType and
     * productIcon always agree. For example, productType "Savings" with no nickname and no BSB
     * gives a description of "Savings, Savings, , " followed by the described account number.
     */
    fun toAccountSummary(accountDetails: AccountDetails, showCarbonFootprint: Boolean): AccountSummaryItem {
        val summary = accountDetails.summary

        // A null number value or display becomes an empty string, so AccountNumber2 never receives
        // null text.
        val accountNumber = AccountNumber2(summary.number.value ?: "", summary.number.display ?: "")
        // Balances and credit limit go through formatDollarsOrEmpty, but amountDue,
        // amountOverLimit and the RalreNia amount stay null when absent. amountInArrears is
        // always null and isEnabled always true. In contentDescription the nickname falls back to
        // productType, and a missing BSB leaves an empty segment between commas.
        return AccountSummaryItem(
            number = accountNumber,
            bsb = summary.bsb,
            accountType = toAccountType(summary.productIconCategory),
            productType = summary.productType,
            nickname = summary.nickname,
            productIcon = AccountTypeIcons.getAccountIcon(toAccountType(summary.productIconCategory)),
            balances = Balances2(
                MoneyFormat.formatDollarsOrEmpty(summary.balances?.available),
                MoneyFormat.formatDollarsOrEmpty(summary.balances?.current),
                MoneyFormat.formatDollarsOrEmpty(summary.balances?.topUp)
            ),
            creditLimit = MoneyFormat.formatDollarsOrEmpty(summary.creditLimit),
            paymentOverdueAmount = summary.paymentOverdue?.let { MoneyFormat.formatDollars(it) },
            overLimit = summary.overLimit?.let { MoneyFormat.formatDollars(it) },
            nextPayment = null,
            hasTransactions = summary.hasTransactions,
            ralreNiaTotalCount = summary.flexiRates?.totalCount?.toString(),
            ralreNiaTotalAmount = summary.flexiRates?.totalAmount?.let { MoneyFormat.formatDollars(it) },
            carbonFootprintItem = summary.carbonFootprintInformation?.let { CarbonFootprintMapper.toCarbonFootprint(it, showCarbonFootprint) },
            displayHeader = false,
            contentDescription = "${summary.productType.orEmpty()}, ${summary.nickname ?: summary.productType.orEmpty()}, ${summary.bsb?.let { it.describeBsb() } ?: ""}, ${summary.number.value.describeAccountNumber()}",
        )
    }

    /**
     * Each of the twelve listed product types maps to the AccountType of the same name. Null and
     * any other ProductType fall to OTHER, so a new product type shows as OTHER until it is added
     * here.
     */
    fun toAccountType(productType: ProductType?): AccountType {
        return when (productType) {
            ProductType.DEMAND_DEPOSIT -> AccountType.DEMAND_DEPOSIT
            ProductType.SAVINGS_DEPOSIT -> AccountType.SAVINGS_DEPOSIT
            ProductType.TERM_DEPOSIT -> AccountType.TERM_DEPOSIT
            ProductType.MORTGAGE_LOAN -> AccountType.MORTGAGE_LOAN
            ProductType.PERSONAL_LOAN -> AccountType.PERSONAL_LOAN
            ProductType.SMALL_BUSINESS_LOAN -> AccountType.SMALL_BUSINESS_LOAN
            ProductType.COMMERCIAL_LOAN -> AccountType.COMMERCIAL_LOAN
            ProductType.CREDIT_CARD -> AccountType.CREDIT_CARD
            ProductType.LINE_OF_CREDIT -> AccountType.LINE_OF_CREDIT
            ProductType.INSTALLMENT_LOAN -> AccountType.INSTALLMENT_LOAN
            ProductType.WEALTH_ACCOUNT -> AccountType.WEALTH_ACCOUNT
            ProductType.BUY_NOW_PAY_LATER -> AccountType.BUY_NOW_PAY_LATER
            else -> AccountType.OTHER
        }
    }

    /**
     * Returns a string resource id, not a count of periods. RENEW gives renewPeriodLabel and every
     * other RenewalAction gives otherPeriodLabel.
     */
    fun toRenewalPeriod(endPeriod: RenewalAction): Int {
        return when (endPeriod) {
            RenewalAction.RENEW -> StringResourceIds.renewPeriodLabel
            else -> StringResourceIds.otherPeriodLabel
        }
    }

}

/**
 * The string resource id of the renewal period label, as [AccountSummaryMapper.toRenewalPeriod] gives it.
 */
fun RenewalAction.toRenewalPeriod(): Int = AccountSummaryMapper.toRenewalPeriod(this)
