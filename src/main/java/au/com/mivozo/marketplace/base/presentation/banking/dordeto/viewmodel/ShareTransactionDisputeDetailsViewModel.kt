/*
 * Drives a transaction dispute details screen. It reads a dispute reason and a list of selected
 * transactions from saved state, loads the question set for that reason, and turns user edits into
 * view and navigation events. The loaded DisputeQuestionDetail is kept in questionsDetail, which
 * is the shared state that every input handler changes. The handlers route through updateQuestion,
 * which writes value and validity back into that model, may emit a refresh event, and then
 * recomputes whether Next is enabled. Input handlers must not run before the question load
 * succeeds, since questionsDetail is lateinit.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.widget.validation.amountFormattingRegex
import app.util.formatDollars
import app.datetime.DateFormatHelper
import formatting.DatePattern
import app.dispute.question.ComponentType
import dispute.TransactionDisputeQuestionDetails
import app.transactions7.sumAmounts
import app.transactions7.toSummaryModel
import app.dispute.DisputeQuestionDetail
import app.dispute.TransactionDisputeReason
import app.dispute2.ShareTransactionDisputeUseCase
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.lifecycle.SingleSubscriber
import app.transaction.BaseTransactionItem
import app.ui.result.UiResult
import java.math.BigDecimal
import java.time.LocalDate

/**
 * savedStateHandle supplies both navigation arguments, while resourceResolver supplies the context
 * for the use case and formats the header strings.
 */
class ShareTransactionDisputeDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val resourceResolver: ResourceHelper,
    private val getDisputeShareQuestionListUseCase: ShareTransactionDisputeUseCase
) : BaseViewModel() {

    /**
     * Saved-state keys under which the caller must place the dispute reason and the selected
     * transactions list before this view model reads them.
     */
    companion object {
        const val ARG_DISPUTE_REASON = "dispute_reason"
        const val SELECTED_TRANSACTION_HISTORY = "selected_transaction_history_item"
    }

    /**
     * Read lazily on first access, so the value is fixed from then on. It is null when the key is
     * absent, and in that case no questions are requested.
     */
    private val disputeReason by lazy {
        savedStateHandle.get<TransactionDisputeReason>(ARG_DISPUTE_REASON)
    }

    /**
     * Null when no list was saved, which makes getTransactionHistoryId return null.
     */
    private val selectedTransactionHistory by lazy {
        savedStateHandle.get<ArrayList<BaseTransactionItem>>(SELECTED_TRANSACTION_HISTORY)
    }

    /**
     * Back is raised from the toolbar home item, and Close from the close action.
     */
    sealed class NavigationEvent {
        object BackNavigation : NavigationEvent()
        object CloseNavigation : NavigationEvent()
    }

    private val mutableNavigation = SingleEventLiveData<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = mutableNavigation.asLiveData()

    sealed class ViewEvent {
        data class DisplayDisputeReason(val disputeReasonTitle: String) : ViewEvent()
        data class DisplayDisputeNextButton(val isEnable: Boolean) : ViewEvent()
        data class DisplayEvidenceRequiredInfo(val evidenceInfo: String) : ViewEvent()
        data class DisplayDisputeQuestions(val questions: List<DisputeQuestionDetail.Question>) :
            ViewEvent()

        data class UpdateDisputeQuestions(
            val updatedQuestion: DisputeQuestionDetail.Question,
            val isChildView: Boolean
        ) : ViewEvent()

        data class DisplayDatePickerView(
            val minDate: LocalDate,
            val questions: DisputeQuestionDetail.Question,
            val isChildView: Boolean
        ) : ViewEvent()

        data class DisplayBottomSheetViewOptions(
            val question: DisputeQuestionDetail.Question,
            val isChildView: Boolean
        ) : ViewEvent()
    }

    private val mutableViewEvents = SingleEventLiveData<ViewEvent>()
    val viewEvents: LiveData<ViewEvent> = mutableViewEvents.asLiveData()

    /**
     * Set only by a successful question load. Reading it before then, through updateQuestion,
     * isNextButtonEnabled or validateChildQuestions, throws UninitializedPropertyAccessException.
     */
    lateinit var questionsDetail: DisputeQuestionDetail

    /**
     * The failure callback is empty, so a failed load emits no event and leaves questionsDetail
     * unset.
     */
    @ObservedAnnotation
    private val disputeQuestionListSubscription =
        SingleSubscriber(::onDisputeQuestionListSuccess, { })

    private val mutableQuestionsDetail = SingleEventLiveData<UiResult<DisputeQuestionDetail>>()
    private val questionsDetailState: LiveData<UiResult<DisputeQuestionDetail>> =
        mutableQuestionsDetail.asLiveData()

    /**
     * The question list is requested from this hook after the base class's own handling, so each
     * call of the hook subscribes again.
     */
    override fun onReleaseHook() {
        super.onReleaseHook()
        requestQuestionList()
    }

    /**
     * The reason's id selects the question set, and the use case also receives the context from
     * resourceResolver.
     */
    private fun requestQuestionList() {
        disputeReason?.let {
            disputeQuestionListSubscription
                .subscribe(
                    getDisputeShareQuestionListUseCase.getTransactionDisputeShareDetails(
                        resourceResolver.context,
                        it.reasonId
                    )
                )
        }
    }

    /**
     * toSummaryModel combines the value from getTransactionHistoryId with the loaded details. When
     * it yields null, the function returns null and nothing is shown. Otherwise the model is
     * stored first, then the header, evidence text and questions are emitted in that order.
     */
    private fun onDisputeQuestionListSuccess(
        transactionDisputeQuestionDetails: TransactionDisputeQuestionDetails
    ): Unit? {
        val disputeQuestionDetail =
            toSummaryModel(getTransactionHistoryId(), transactionDisputeQuestionDetails)
        return disputeQuestionDetail?.run {
            questionsDetail = this

            mutableViewEvents.value = ViewEvent.DisplayDisputeReason(
                resourceResolver.getFormattedString(
                    StringResources.dispute_details_review_title,
                    this.reason
                )
            )

            mutableViewEvents.value =
                ViewEvent.DisplayEvidenceRequiredInfo(
                    resourceResolver.getFormattedString(
                        StringResources.dispute_evidence_required_info_heading,
                        this.evidenceInfo
                    )
                )

            mutableViewEvents.value = ViewEvent.DisplayDisputeQuestions(this.questions)
        }
    }


    fun onCloseClicked() {
        mutableNavigation.value = NavigationEvent.CloseNavigation
    }

    /**
     * Only the toolbar home item is consumed; any other id returns false so the caller can handle
     * it.
     */
    fun onOptionsItemSelected(itemId: Int): Boolean {
        return when (itemId) {
            android.R.id.home -> {
                mutableNavigation.value = NavigationEvent.BackNavigation
                true
            }
            else -> false
        }
    }

    /**
     * Writes the chosen value into the passed question, then copies value, validity and the
     * mandatory flag onto the matching question in questionsDetail by questionId. Top-level
     * questions are searched when isSubQuestion is false; otherwise the sub-questions of every
     * parent are searched, so a duplicate id in two parents updates both. Validity is changed only
     * for mandatory questions, so optional ones keep their previous flag.
     */
    private fun updateQuestion(
        updatedQuestion: DisputeQuestionDetail.Question,
        optionSelected: String = "",
        isValidInput: Boolean = false,
        isUpdateRequired: Boolean = true,
        isSubQuestion: Boolean
    ) {
        updatedQuestion.userInputValue = optionSelected
        if (updatedQuestion.isMandatory) {
            updatedQuestion.isValidUserInput = isValidInput
        }

        if (isSubQuestion.not()) {
            val question = questionsDetail.questions.firstOrNull {
                updatedQuestion.questionId == it.questionId
            }
            question?.let {
                it.userInputValue = updatedQuestion.userInputValue
                it.isValidUserInput = updatedQuestion.isValidUserInput
                it.isMandatory = updatedQuestion.isMandatory
            }
        } else {
            questionsDetail.questions.forEach { question ->
                if (question.subQuestions.isNotEmpty()) {
                    val subQuestion = question.subQuestions.firstOrNull {
                        updatedQuestion.questionId == it.questionId
                    }
                    subQuestion?.let {
                        it.userInputValue = updatedQuestion.userInputValue
                        it.isValidUserInput = updatedQuestion.isValidUserInput
                        it.isMandatory = updatedQuestion.isMandatory
                    }
                }
            }
        }

        // With isUpdateRequired false the view receives no refresh for this question, but the Next
        // button state is still re-sent below.
        if (isUpdateRequired) {
            mutableViewEvents.value =
                ViewEvent.UpdateDisputeQuestions(updatedQuestion, isSubQuestion)
        }

        mutableViewEvents.value =
            ViewEvent.DisplayDisputeNextButton(isNextButtonEnabled())
    }

    /**
     * Blank or whitespace-only input is stored as an empty value and marked not valid. Otherwise,
     * text whose trimmed length reaches maxChar is cut to the first maxChar characters of the
     * untrimmed value, and validity comes from the trimmed length reaching minChar. Example: with
     * minChar 10, "  short  " trims to 5 characters, keeps its spaces and is not valid.
     */
    private fun applyFreeTextInput(
        updatedQuestion: DisputeQuestionDetail.Question,
        isValidInput: Boolean,
        isUpdateRequired: Boolean
    ) {
        if (updatedQuestion.userInputValue.trim().isNotEmpty()) {
            val optionSelected = if (
                updatedQuestion.userInputValue.trim()
                    .length >= updatedQuestion.maxChar
            ) {
                updatedQuestion.userInputValue.substring(
                    0,
                    updatedQuestion.maxChar
                )
            } else {
                updatedQuestion.userInputValue
            }
            updateQuestion(
                updatedQuestion,
                optionSelected,
                updatedQuestion.userInputValue.trim()
                    .length >= updatedQuestion.minChar,
                isValidInput,
                isUpdateRequired
            )
        } else {
            updateQuestion(
                updatedQuestion,
                "",
                false,
                isValidInput,
                isUpdateRequired
            )
        }
    }

    private fun applyNumericInput(
        updatedQuestion: DisputeQuestionDetail.Question,
        isValidInput: Boolean,
        isUpdateRequired: Boolean
    ) {
        val input = amountFormattingRegex().replace(updatedQuestion.userInputValue.trim(), "")
        val amount = input.toDoubleOrNull() ?: 0.0
        val finalComputedValue: BigDecimal = BigDecimal.valueOf(amount)

        val isMinValid = finalComputedValue.toString().isNotEmpty() &&
                // Returns a BigDecimal whose unscaled value is zero, with a
                // positive scale of one. This is different from 0 (ZERO & scale 0)
                // while compareing a scaled value than a default BigDecimal
                // value scale of the result should matter.
                finalComputedValue != BigDecimal.valueOf(0)
                && finalComputedValue.toDouble() != 0.0
        // A zero amount is stored as an empty value rather than a formatted zero, matching the
        // invalid state computed above.
        val optionSelected = if (finalComputedValue.toDouble() != 0.0) {
            finalComputedValue.formatDollars()
        } else {
            ""
        }
        updateQuestion(
            updatedQuestion,
            optionSelected,
            isMinValid,
            isValidInput,
            isUpdateRequired
        )
    }

    fun onInputChanged(
        questionItem: DisputeQuestionDetail.Question,
        isValidInput: Boolean,
        isChildView: Boolean
    ) {
        when (questionItem.component) {
            ComponentType.FREE_TEXT_INPUT -> applyFreeTextInput(questionItem, isValidInput, isChildView)
            ComponentType.NUMERIC_TEXT_INPUT -> applyNumericInput(questionItem, isValidInput, isChildView)
            else -> {}
        }
    }

    /**
     * Picking the spinner's default value counts as clearing the answer: the value becomes empty
     * and invalid. Any other option is stored as valid, and the question view is refreshed.
     */
    fun onOptionSelected(
        questionItem: DisputeQuestionDetail.Question,
        inputOption: String,
        isChildView: Boolean
    ) {
        if (questionItem.defaultSpinnerValue != inputOption) {
            updateQuestion(
                questionItem,
                inputOption,
                true,
                isSubQuestion = isChildView
            )

            // Re-emitting the full list lets the view redraw a parent's sub-questions, whose
            // validation depends on the parent's value matching visibleWhenQuestionValue.
            if (questionItem.subQuestions.isNotEmpty()) {
                mutableViewEvents.value =
                    ViewEvent.DisplayDisputeQuestions(questionsDetail.questions)
            }
        } else {
            updateQuestion(
                questionItem,
                "",
                false,
                isSubQuestion = isChildView
            )
        }
    }

    /**
     * A null date clears the answer and marks it invalid. Otherwise the date is stored as text in
     * the short-month spaced display pattern and marked valid.
     */
    fun onDateSelected(
        date: LocalDate?,
        questionItem: DisputeQuestionDetail.Question,
        isChildView: Boolean
    ) {
        val updatedDate =
            date?.let {
                DateFormatHelper.formatDate(
                    it,
                    DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                )
            }
        if (updatedDate != null) {
            updateQuestion(
                questionItem,
                updatedDate,
                true,
                isSubQuestion = isChildView
            )
        } else {
            updateQuestion(questionItem, "", false, isSubQuestion = isChildView)
        }
    }

    /**
     * Today is passed in the minDate field of the event.
     */
    fun showDatePicker(questionItem: DisputeQuestionDetail.Question, isChildView: Boolean) {
        mutableViewEvents.value = ViewEvent.DisplayDatePickerView(
            LocalDate.now(),
            questionItem,
            isChildView
        )
    }

    /**
     * Only emits the event; the question model is not changed here.
     */
    fun showOptionsBottomSheet(questionItem: DisputeQuestionDetail.Question, isChildView: Boolean) {
        mutableViewEvents.value = ViewEvent.DisplayBottomSheetViewOptions(
            questionItem,
            isChildView
        )
    }


    /**
     * Passes the whole saved transaction list to sumAmounts, and returns null when no list was
     * saved.
     */
    private fun getTransactionHistoryId(): String? {
        return selectedTransactionHistory?.let { list ->
            sumAmounts(list)
        }
    }


    /**
     * The button is enabled when no mandatory question lacks valid input and the child check
     * also passes.
     */
    private fun isNextButtonEnabled(): Boolean {
        // Example: a mandatory top-level question with isValidUserInput false disables Next even
        // if every sub-question is valid, while invalid optional questions never block it.
        return questionsDetail.questions.none { !it.isValidUserInput && it.isMandatory } &&
            validateChildQuestions()
    }

    /**
     * Every parent whose value equals visibleWhenQuestionValue is checked. It fails when any of
     * those parents has a mandatory sub-question without valid input.
     */
    private fun validateChildQuestions(): Boolean {
        for (question in questionsDetail.questions) {
            // Sub-questions of a parent whose value differs from visibleWhenQuestionValue are
            // skipped, so an invalid mandatory sub-question under such a parent does not block
            // Next.
            if (question.subQuestions.isNotEmpty() &&
                question.userInputValue == question.visibleWhenQuestionValue
            ) {
                val isMandatoryInValid =
                    question.subQuestions.any { !it.isValidUserInput && it.isMandatory }
                if (isMandatoryInValid) return false
            }
        }
        return true
    }
}
