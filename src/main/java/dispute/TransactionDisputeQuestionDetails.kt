package dispute

/**
 * The questions asked for one dispute reason. A default-constructed value stands for a reason with
 * no details: empty texts and no questions.
 */
data class TransactionDisputeQuestionDetails(
    val evidenceInfo: String = "",
    val reason: String = "",
    val totalDisputeAmount: String = "",
    val questions: List<QuestionDetails> = emptyList(),
) {
    /**
     * The user's answer is kept in the var fields. Sub-questions nest this same type.
     */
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
        val subQuestions: List<QuestionDetails> = listOf(),
    )
}
