/*
 * Wraps a LoadingState as a list row, leaving every base field at its default.
 */
package app.transaction

import app.transactions.LoadingState

class TransactionStatusItem(
    val transactionStatus: LoadingState,
) : BaseTransactionItem()
