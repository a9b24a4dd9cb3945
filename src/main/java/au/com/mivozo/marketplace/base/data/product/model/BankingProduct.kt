/*
 * Holds one banking account as an immutable value; only accountId and accountNumber are required,
 * while every balance, flag and summary may be null.
 */
package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal

/**
 * Generated equals compares the BigDecimal balances by scale as well, so balances of 1.0 and 1.00
 * make two products unequal.
 */
data class BankingProduct(
    val brand: String?,
    val type: String?,
    val accountId: String,
    val accountNumber: String,
    val description: String?,
    val bsb: String?,
    val currentBalance: BigDecimal?,
    val availableBalance: BigDecimal?,
    val topUpBalance: BigDecimal?,
    val overlimitAmount: BigDecimal?,
    val arrearsAmount: BigDecimal?,
    val nextPayment: NextPayment?,
    val hasTransactions: Boolean?,
    val eligibleForFfi: Boolean?,
    val flexiRatesSummary: RalreNiaSummary?
)
