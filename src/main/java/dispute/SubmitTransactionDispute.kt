package dispute

/**
 * A completed transaction dispute ready to submit: its type and reason, the answered questions,
 * the disputed transactions and any supporting documents, each referenced by id.
 */
data class SubmitTransactionDispute(
    val type: String,
    val reason: String,
    val questions: List<DisputeQuestion>?,
    val transactions: List<TransactionId>,
    val supportingDocuments: List<TransactionId>?,
) {
    data class TransactionId(
        val id: String,
    )

    data class DisputeQuestion(
        val question: String,
        val answer: String,
    )
}
