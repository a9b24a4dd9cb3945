/*
 * Declares asynchronous dispute calls: loading question details for a transaction ID, and
 * submitting a dispute, which emits a single string result.
 */
package app.disputes.api;

import android.content.Context;

import dispute.SubmitTransactionDispute;
import dispute.TransactionDisputeQuestionDetails;
import io.reactivex.rxjava3.core.Single;

public interface TransactionDisputeService2 {
    Single<TransactionDisputeQuestionDetails> getShareTransactionDisputeDetails(Context context, int transactionId);
    Single<String> postTransactionDispute(SubmitTransactionDispute transactionDispute);
}
