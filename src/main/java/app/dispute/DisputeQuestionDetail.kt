/*
 * Plain data for a dispute's questions: evidence text, a reason and a list of questions that may
 * nest sub-questions.
 */
package app.dispute

import app.dispute.question.ComponentType

data class DisputeQuestionDetail(
    val evidenceInfo: String = "",
    val reason: String = "",
    val questions: MutableList<Question> = mutableListOf()
) {
    /**
     * Five fields have no default and must be passed; the three var fields let one instance also
     * carry mandatory state and the user's answer.
     */
    data class Question(
        val questionId: Int,
        val questionText: String,
        val totalDisputeAmount: String = "",
        var isMandatory: Boolean = false,
        val component: ComponentType,
        val hintText: String = "",
        val isSpinner: Boolean = false, // if we want to show it on spinner
        val spinnerValue: MutableList<String> = mutableListOf(),
        val defaultSpinnerValue: String = "",
        val maxChar: Int,
        val minChar: Int,
        val infoText: String = "",
        var userInputValue: String = "",
        var isValidUserInput: Boolean = false,
        val visibleWhenQuestionValue:String ="" ,
        val subQuestions: List<Question> = emptyList(),
    )
}
