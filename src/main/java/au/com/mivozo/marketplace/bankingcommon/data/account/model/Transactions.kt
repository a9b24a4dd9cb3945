/*
 * Groups an account's transactions into pending and posted lists that default to empty, so either
 * list can be omitted when building one. Every field of both entry types is nullable.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class Transactions(
    val pending: List<PendingTransaction> = emptyList(),
    val posted: List<PostedTransaction> = emptyList()
) {
    data class PendingTransaction(
        val effectiveDate: String?,
        val cardNumber: String?,
        val type: String?,
        val amount: BigDecimal?,
        val description: String?
    )

    /**
     * Lacks the pending entry's cardNumber but adds running balance, original-currency amount and
     * code, cheque number and category.
     */
    data class PostedTransaction(
        val postedDate: String?,
        val effectiveDate: String?,
        val amount: BigDecimal?,
        val originalCurrencyAmount: BigDecimal?,
        val originalCurrencyCode: String?,
        val runningBalance: BigDecimal?,
        val chequeNumber: Int?,
        val description: String?,
        val type: String?,
        val accountingAmount: AccountingAmount?,
        val category: String?,
        val linkedCard: String?
    )
}
