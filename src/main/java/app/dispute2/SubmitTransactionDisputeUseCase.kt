/*
 * Submits a transaction dispute by forwarding the model to TransactionDisputeService2 and
 * returning the resulting String as a Single.
 */
package app.dispute2

import app.disputes.api.TransactionDisputeService2
import dispute.SubmitTransactionDispute
import io.reactivex.rxjava3.core.Single

class SubmitTransactionDisputeUseCase(private val transactionDisputeRepository: TransactionDisputeService2) {

    fun submit(model: SubmitTransactionDispute): Single<String> =
        transactionDisputeRepository.postTransactionDispute(model)
}
