/*
 * Serializable model of a dispute-reason form: a header with dispute groups, each listing
 * questions that may nest further questions through subQuestions.
 */
package au.com.mivozo.marketplace.base.data.banking.dordeto.model

import kotlinx.serialization.Serializable

@Serializable
data class TransactionDisputeReasonDetails(
    val header: String,
    val data: List<DisputeQuestionDetails>
) {
    @Serializable
    data class DisputeQuestionDetails(
        val evidenceInfo: String,
        val reason: String,
        val totalDisputeAmount: String,
        val questions: List<QuestionDetails>
    )

    /**
     * Properties with defaults may be absent from decoded input; the var fields can be changed
     * after decoding, so one instance carries the user's answer and its validity.
     */
    @Serializable
    data class QuestionDetails(
        val questionId: Int,
        val questionText: String,
        val isMandatory: Boolean = false,
        val component: String,
        val hintText: String,
        val isSpinner: Boolean = false,
        val spinnerValue: MutableList<String> = arrayListOf(),
        val defaultSpinnerValue: String,
        val maxChar: Int,
        val minChar: Int,
        val infoText: String,
        var userInputValue: String = "",
        var isValidUserInput: Boolean = false,
        var visibleWhenQuestionValue: String = "",
        val subQuestions: List<QuestionDetails> = listOf()
    )
}
