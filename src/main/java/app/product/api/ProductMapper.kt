package app.product.api

import app.banking.BeldeBexProducts
import app.banking.LoanAccount
import app.banking.WealthAccount

/**
 * Both offset eligibility flags come from the product's features, and the nested summaries may map
 * to null.
 */
internal fun BeldeBexProducts.Product.toProductModel() = LoanAccount(
    brand = brand,
    id = id,
    accountNumber = accountNumber,
    type = type,
    bsb = bsb,
    name = name,
    currentBalance = currentBalance,
    availableBalance = availableBalance,
    topUpBalance = topUpBalance,
    overlimitAmount = overlimitAmount,
    arrearsAmount = arrearsAmount,
    nextPayment = nextPayment.mapFeatures(),
    ralreNiaSummary = flexiRatesSummary.mapPricing(),
    isEligibleForPortfolioOffset = features.isEligibleForPortfolioOffset,
    isEligibleForProductOffset = features.isEligibleForProductOffset,
)

internal fun BeldeBexProducts.Wealth.toSummaryModel() = WealthAccount(
    brand = brand,
    accountNumber = accountNumber,
    description = description,
    accountBalance = accountBalance,
    status = status
)

/**
 * A null summary maps to null, and only the total value's amount is kept.
 */
private fun BeldeBexProducts.FlexiRatesSummary?.mapPricing() : LoanAccount.RalreNiaSummary2? =
    this?.let {
        LoanAccount.RalreNiaSummary2(
            totalNumber = totalNumber,
            totalValue = totalValue.amount
        )
    }

/**
 * A null payment maps to null, and the repayment fields are renamed to minimumAmount and amount.
 */
private fun BeldeBexProducts.NextPayment2?.mapFeatures() : LoanAccount.NextPayment2? =
    this?.let {
        LoanAccount.NextPayment2(
            date = date,
            closingAmount = closingAmount,
            minimumAmount = minimumRepaymentAmount,
            amount = repaymentAmount
        )
    }
