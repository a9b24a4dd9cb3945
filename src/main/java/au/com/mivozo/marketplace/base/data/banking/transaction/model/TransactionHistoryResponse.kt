/*
 * Holds a transaction history reply: metadata plus optional pending and posted transaction lists.
 */
package au.com.mivozo.marketplace.base.data.banking.transaction.model

data class TransactionHistoryResponse(
    val meta: Meta,
    val pendingTransactions: List<Transaction>?,
    val postedTransactions: List<Transaction>?
)
