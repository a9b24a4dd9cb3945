/*
 * Delegates fetching the details needed to share a transaction dispute to
 * TransactionDisputeService2, passing the Android context and account number straight through.
 */
package app.dispute2

import android.content.Context
import app.disputes.api.TransactionDisputeService2
import dispute.TransactionDisputeQuestionDetails
import io.reactivex.rxjava3.core.Single

class ShareTransactionDisputeUseCase(private val transactionDisputeRepository: TransactionDisputeService2) {

    fun getTransactionDisputeShareDetails(
        context: Context,
        accountNumber: Int
    ): Single<TransactionDisputeQuestionDetails> {
        return transactionDisputeRepository.getShareTransactionDisputeDetails(context, accountNumber)
    }
}
