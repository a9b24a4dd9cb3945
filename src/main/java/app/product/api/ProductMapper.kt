/*
 * Maps BeldeBexProducts product and wealth records into the app's LoanAccount and WealthAccount
 * models. Private helpers convert the nested next-payment and flexi-rates summaries, and a null
 * source object gives a null result.
 */
package app.product.api

import app.banking.BeldeBexProducts
import app.banking.LoanAccount
import app.banking.WealthAccount

internal fun BeldeBexProducts.Product.toProductModel() = LoanAccount(
    brand = brand,
    accountId = id,
    accountNumber = accountNumber,
    productType = type,
    accountName = bsb,
    description = name,
    currentBalance = currentBalance,
    availableBalance = availableBalance,
    totalDue = topUpBalance,
    creditLimit = overlimitAmount,
    originalAmount = arrearsAmount,
    nextPayment = nextPayment.mapFeatures(),
    ralreNiaSummary = flexiRatesSummary.mapPricing(),
    ralreNiaEnabled = features.eligibleForFfi,
    repaymentsPaused = features.hasTransactions,
)

internal fun BeldeBexProducts.Wealth.toSummaryModel() = WealthAccount(
    brand = brand,
    accountNumber = accountNumber,
    description = description,
    balance = accountBalance,
    note = status
)

/**
 * Returns null when no summary is present; otherwise keeps the count and only the amount part of
 * totalValue.
 */
private fun BeldeBexProducts.FlexiRatesSummary?.mapPricing() : LoanAccount.RalreNiaSummary? =
    this?.let {
        LoanAccount.RalreNiaSummary(
            totalNumber = totalNumber,
            totalAmount = totalValue.amount
        )
    }

/**
 * Returns null for a missing next payment; otherwise copies its date and three amounts one to one.
 */
private fun BeldeBexProducts.NextPayment?.mapFeatures() : LoanAccount.NextPayment? =
    this?.let {
        LoanAccount.NextPayment(
            date = date,
            closingAmount = closingAmount,
            minimumAmount = minimumAmount,
            amount = amount
        )
    }
