package transactiondetails

import app.transaction2.TransactionDetails
import io.reactivex.rxjava3.core.Single

/**
 * Details of a single bank transaction, cached per transaction id.
 */
interface TransactionDetailsApi {
    fun getTransactionDetails(transactionId: String): Single<TransactionDetails>

    fun invalidateTransactionDetailsCache(transactionId: String?)
}
