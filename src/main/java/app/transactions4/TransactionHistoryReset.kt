/*
 * Delegates resetting transaction history parameters to the repository, holding no state itself.
 */
package app.transactions4

import app.transactions2.TransactionHistoryApi

class TransactionHistoryReset(private val transactionRepository: TransactionHistoryApi) {

    fun reset() {
        transactionRepository.resetTransactionHistoryParameters()
    }
}
