/*
 * Converts dispute data between the domain models and the request and response bodies of the data
 * layer. To submit a dispute, a domain SubmitTransactionDispute is wrapped as a KRequestBody, with
 * its questions and its transaction and document ids converted by private list helpers. The
 * submission response is then reduced to the new dispute's id. For reason details, one entry is
 * picked by index and turned into domain question details, including one level of sub-questions.
 * The functions keep no shared state and can be called in any order.
 */
package au.com.mivozo.marketplace.base.data.banking.dordeto.mapper

import au.com.mivozo.marketplace.base.data.banking.dordeto.model.SubmitTransactionDisputeRequest
import au.com.mivozo.marketplace.base.data.banking.dordeto.model.SubmitTransactionDisputeResponse
import au.com.mivozo.marketplace.base.data.banking.dordeto.model.TransactionDisputeReasonDetails
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import dispute.SubmitTransactionDispute
import dispute.TransactionDisputeQuestionDetails

/**
 * Every submission body built here carries this resource type.
 */
private const val TRANSACTION_DISPUTE_RESOURCE_TYPE = "Dispute"

/**
 * map to [KRequestBody<SubmitTransactionDisputeRequest>]
 */
fun mapDisputeConfirmationToRequestBody(
    domainSubmitTransactionDispute: SubmitTransactionDispute
): KRequestBody<SubmitTransactionDisputeRequest> {
    // The body type is the fixed constant, and only the attributes vary with the domain dispute.
    return KRequestBody(
        type = TRANSACTION_DISPUTE_RESOURCE_TYPE,
        attributes = SubmitTransactionDisputeRequest(
            type = domainSubmitTransactionDispute.type,
            reason = domainSubmitTransactionDispute.reason,
            questions = domainSubmitTransactionDispute.questions.mapQuestions(),
            transactions = domainSubmitTransactionDispute.transactions.mapId(),
            supportingDocuments = domainSubmitTransactionDispute.supportingDocuments?.let {
                // A null document list stays null in the request, and a non-null list, even an
                // empty one, is mapped id by id.
                it.mapId()
            }
        )
    )
}

/**
 * map [ResponseBody<SubmitTransactionDisputeResponse>] to the dispute id
 */
fun mapDisputeConfirmationResponseBodyToId(
    transactionDisputeResponse: ResponseBody<SubmitTransactionDisputeResponse>
): String {
    // The id is read inside the mapAttributes lambda, so nothing else from the response attributes
    // is returned.
    return transactionDisputeResponse.mapAttributes { id }
}

/**
 * map to [TransactionDisputeQuestionDetails]
 */
fun mapDisputeReasonToItsDetails(
    id: Int,
    transactionDisputeReasonDetails: TransactionDisputeReasonDetails?
): TransactionDisputeQuestionDetails {
    // Null details yield a default-constructed TransactionDisputeQuestionDetails. Otherwise the
    // entry at id is mapped, and an entry that is missing or of another type throws instead of
    // falling back.
    transactionDisputeReasonDetails?.let {
        mapDataToDomainDisputeQuestionDetails(it.data[id])?.let {
            return it
        }
    }
    return TransactionDisputeQuestionDetails()
}

/**
 * Copies the entry's fields one to one and converts its top-level question list.
 */
private fun mapDataToDomainDisputeQuestionDetails(
    disputeQuestionDetails: TransactionDisputeReasonDetails.DisputeQuestionDetails
) = TransactionDisputeQuestionDetails(
    evidenceInfo = disputeQuestionDetails.evidenceInfo,
    reason = disputeQuestionDetails.reason,
    totalDisputeAmount = disputeQuestionDetails.totalDisputeAmount,
    questions = disputeQuestionDetails.questions.mapDataQuestionToDomain()
)

/**
 * Maps each top-level question in order, keeping visibleWhenQuestionValue and passing its
 * subQuestions to the child mapper.
 */
private fun List<TransactionDisputeReasonDetails.QuestionDetails>.mapDataQuestionToDomain() =
    map { details ->
        details.run {
            TransactionDisputeQuestionDetails.QuestionDetails(
                questionId = questionId,
                questionText = questionText,
                isMandatory = isMandatory,
                component = component,
                hintText = hintText,
                isSpinner = isSpinner,
                spinnerValue = spinnerValue,
                defaultSpinnerValue = defaultSpinnerValue,
                maxChar = maxChar,
                minChar = minChar,
                infoText = infoText,
                userInputValue = userInputValue,
                isValidUserInput = isValidUserInput,
                visibleWhenQuestionValue = visibleWhenQuestionValue,
                subQuestions = subQuestions.mapDataChildQuestionToDomain()
            )
        }
    }

/**
 * Child questions are built without visibleWhenQuestionValue or subQuestions, so those fields take
 * the constructor defaults. Any questions nested below the first level are dropped.
 */
private fun List<TransactionDisputeReasonDetails.QuestionDetails>.mapDataChildQuestionToDomain() =
    map { details ->
        details.run {
            TransactionDisputeQuestionDetails.QuestionDetails(
                questionId = questionId,
                questionText = questionText,
                isMandatory = isMandatory,
                component = component,
                hintText = hintText,
                isSpinner = isSpinner,
                spinnerValue = spinnerValue,
                defaultSpinnerValue = defaultSpinnerValue,
                maxChar = maxChar,
                minChar = minChar,
                infoText = infoText,
                userInputValue = userInputValue,
                isValidUserInput = isValidUserInput
            )
        }
    }

/**
 * Copies each id into a request Id in the same order, so an empty list gives an empty list.
 */
private fun List<SubmitTransactionDispute.TransactionId>.mapId() =
    map { transactionId ->
        SubmitTransactionDisputeRequest.Id(id = transactionId.id)
    }

/**
 * A null question list gives a null result rather than an empty list, and each entry keeps only
 * its question and answer.
 */
private fun List<SubmitTransactionDispute.DisputeQuestion>?.mapQuestions() =
    this?.map { questions ->
        SubmitTransactionDisputeRequest.Questions(
            question = questions.question,
            answer = questions.answer
        )
    }
