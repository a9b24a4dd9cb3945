/*
 * Drives a screen where the user confirms selected transactions and writes a dispute explanation
 * before submitting it. Arguments are read lazily from the SavedStateHandle. Text edits become
 * counter, text and truncation states capped at DISPUTE_EXPLANATION_CHAR_CAP. A submit is sent
 * only after the trimmed text matches a whole-string filter regex. The submission Single is run
 * through submitDisposable and its progress and outcome go to submitResult. Screen states,
 * navigation and the submit result each travel on their own SingleEventLiveData, and analytics are
 * published on page release, cancel and submit.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel

import androidx.lifecycle.SavedStateHandle
import au.com.mivozo.marketplace.base.domain.analytics.DordeToEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.dispute2.SubmitTransactionDisputeUseCase
import app.error.ValidationException
import filter.AsYouTypeFilterType
import app.lifecycle.SingleSubscriber
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.transactions7.collectTransactionIds
import app.transactions7.createRequest
import app.res.StringResources
import app.ui.result.UiResult
import analytics.screens.AnalyticsScreen
import app.transaction.BaseTransactionItem
import java.util.ArrayList
import java.util.Calendar

class SelectTransactionsConfirmAndSubmitViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val transactionDisputeUseCase: SubmitTransactionDisputeUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : BaseViewModel() {

    /**
     * Receives the submission Single from submitTransactionDispute and routes its outcome to the
     * success and failure handlers below, which write to submitResultSource.
     */
    private val submitDisposable: SingleSubscriber<String> = SingleSubscriber(
        onSuccess = ::onSubmitTransactionDisputeSuccess,
        onError = ::onSubmitTransactionDisputeFailure
    )

    private val viewStateSource = SingleEventLiveData<ViewState>()
    val viewState = viewStateSource.asLiveData()

    /**
     * Read from saved state on first access; null when the key is absent, in which case
     * onReleaseHook emits no transaction list.
     */
    private val selectedTransactionHistoryItems: ArrayList<BaseTransactionItem>? by lazy {
        savedStateHandle.get<ArrayList<BaseTransactionItem>>(
            KEY_SELECTED_TRANSACTION_HISTORY_ITEM
        )
    }

    /**
     * Only closeConfirmation uses this; when it is null, cancelling publishes analytics but emits
     * no navigation.
     */
    private val transactionId: String? by lazy {
        savedStateHandle.get<String>(KEY_TRANSACTION_ID)
    }

    private val accountId: String? by lazy {
        savedStateHandle.get<String>(KEY_ACCOUNT_ID)
    }

    private val transactionDate: Calendar? by lazy {
        savedStateHandle.get<Calendar>(KEY_TRANSACTION_DATE)
    }

    private val navigationSource = SingleEventLiveData<NavigationEvent>()
    val navigation = navigationSource.asLiveData()

    /**
     * For one submit, the values arrive as Updating on subscribe, then Loading from doOnTerminate,
     * then Success or an error. In RxJava, doOnTerminate runs before the terminal event reaches
     * the subscriber.
     */
    private val submitResultSource = SingleEventLiveData<UiResult<String>>()
    val submitResult = submitResultSource.asLiveData()

    private fun submitTransactionDispute(
        disputeInformationText: String,
        transactionIds: List<String>
    ) {
        // The reason is sent as entered, untrimmed, and DISPUTE_REASON is sent as the type on
        // every request.
        submitDisposable.subscribe(
            transactionDisputeUseCase.submit(
                createRequest(
                    type = DISPUTE_REASON,
                    reason = disputeInformationText,
                    transactionIdList = transactionIds
                )
            )
                .doOnSubscribe { submitResultSource.value = UiResult.Updating(StringResources.submittingDispute) }
                .doOnTerminate { resetSubmitResult() }
        )
    }

    private fun resetSubmitResult() {
        submitResultSource.value = UiResult.Loading
    }

    /**
     * A ValidationException is shown as NoNetworkError and any other throwable as GenericError.
     */
    private fun onSubmitTransactionDisputeFailure(t: Throwable) {
        when (t) {
            is ValidationException -> submitResultSource.value = UiResult.NoNetworkError()
            else -> submitResultSource.value = UiResult.GenericError()
        }
    }

    /**
     * Cancel and Exit back to the Transaction Detail Screen.
     */
    fun closeConfirmation(oomDestroy: Boolean): Unit? {
        // Returns Unit when oomDestroy is true or a transaction id exists, and null when the id is
        // missing and nothing is navigated.
        return if (oomDestroy) {
            navigationSource.value = NavigationEvent.ClearNavigation
            Unit
        } else {
            publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToConfirmAndSubmitActionsCancelAndExit())
            transactionId?.let {
                navigationSource.value =
                    NavigationEvent.NavigateToTransactionDetailsScreen(
                        transactionId = it,
                        accountId = accountId,
                        transactionDate = transactionDate
                    )
            }
        }
    }

    /**
     * Called with the text-watcher values start and count. Empty or null text resets the counter
     * to 0 of 240.
     */
    fun onDisputeInformationChanged(text: CharSequence?, start: Int, count: Int) {
        if (text.isNullOrEmpty()) {
            viewStateSource.value = ViewState.UpdateDisputeInformationCounterText(
                disputeInformationLength = 0,
                disputeInformationLimit = DISPUTE_EXPLANATION_CHAR_CAP
            )
        } else {
            // Example: pasting 250 characters emits TruncateDisputeInformation, then shows the
            // first 240 characters with selection 240 (0 + 240 + 240 - 240). It then clears errors
            // and emits ShowContent.
            if (text.length >= DISPUTE_EXPLANATION_CHAR_CAP && start < text.length) {
                // Limit entered text to 240 characters
                viewStateSource.value = ViewState.TruncateDisputeInformation
                updateDisputeInformation(
                    text.substring(0, DISPUTE_EXPLANATION_CHAR_CAP),
                    0,
                    DISPUTE_EXPLANATION_CHAR_CAP
                )
                viewStateSource.value = ViewState.ClearDisputeInformationErrors
                viewStateSource.value = ViewState.ShowDisputeInformationError(emptyList())
                viewStateSource.value = ViewState.ShowContent
            } else {
                viewStateSource.value = ViewState.ClearDisputeInformationErrors
                updateDisputeInformation(text, start, count)
                viewStateSource.value = ViewState.ShowDisputeInformationError(emptyList())
                viewStateSource.value = ViewState.ShowContent
            }
        }
    }

    /**
     * Shows the dispute text, capped at the limit, with its selection index and its code point count.
     */
    fun updateDisputeInformation(text: CharSequence, start: Int, count: Int) {
        // Offsetting by every code point lands at text.length, so okString is the whole text and
        // newStart reduces to start + count. Example: typing one character at index 5 gives
        // selection 6.
        val okString = text.toString().substring(
            0,
            text.toString().offsetByCodePoints(0, text.toString().codePointCount(0, text.length))
        )
        val newStart = start + count + okString.length - text.length
        // The text is cut at 240 UTF-16 chars, but the counter counts code points. Example: 240
        // chars holding two surrogate-pair emoji show a count of 238.
        if (text.length >= DISPUTE_EXPLANATION_CHAR_CAP) {
            viewStateSource.value = ViewState.ShowDisputeInformationText(
                text = text.substring(0, DISPUTE_EXPLANATION_CHAR_CAP),
                selectionIndex = newStart
            )
            viewStateSource.value =
                ViewState.UpdateDisputeInformationCounterText(
                    disputeInformationLength = countCodePoints(
                        text.substring(
                            0,
                            DISPUTE_EXPLANATION_CHAR_CAP
                        )
                    ),
                    disputeInformationLimit = DISPUTE_EXPLANATION_CHAR_CAP
                )
        } else {
            viewStateSource.value = ViewState.ShowDisputeInformationText(
                text = text.substring(0, text.length),
                selectionIndex = newStart
            )
            viewStateSource.value =
                ViewState.UpdateDisputeInformationCounterText(
                    disputeInformationLength = countCodePoints(
                        text.substring(
                            0,
                            text.length
                        )
                    ),
                    disputeInformationLimit = DISPUTE_EXPLANATION_CHAR_CAP
                )
        }
    }

    /**
     * Returns 0 for null; counts a surrogate pair as one.
     */
    private fun countCodePoints(s: String?): Int {
        return if (s != null) {
            s.codePointCount(0, s.length)
        } else {
            0
        }
    }

    /**
     * Leaves the screen when nothing was entered, otherwise asks the user to confirm leaving.
     */
    fun handleExitRequest(disputeInformationText: String, oomDestroy: Boolean): Boolean {
        // Both branches return true. Only empty text with oomDestroy false leaves at once; any
        // text, or oomDestroy true, shows the exit dialog flagged as a back-button exit.
        return if ((disputeInformationText.isEmpty()) && (!oomDestroy)) {
            navigationSource.value = NavigationEvent.ClearNavigation
            true
        } else {
            viewStateSource.value = ViewState.ShowExitDialog(
                stringResolverComponent.getString(StringResources.exitDisputeTitle),
                stringResolverComponent.getString(StringResources.exitDisputeMessage),
                isBackButtonClicked = true
            )
            true
        }
    }

    /**
     * The superclass hook runs first, then the MeltaTec context is switched to the submit view's
     * screen name.
     */
    override fun onExitHook() {
        super.onExitHook()
        meltaTecChangeContextUseCase.changeContext(meltaTecContextName = AnalyticsScreen.APP_DISPUTE_NOT_ME_SUBMIT_VIEW)
    }

    override fun onReleaseHook() {
        // Publishes the page event, then emits a List copy of the selected items so the screen can
        // list them.
        publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToConfirmAndSubmitPageAnalyticsEvent())
        selectedTransactionHistoryItems?.let {
            viewStateSource.value = ViewState.ShowSelectedTransactions(it.toList())
        }
    }


    fun navigateToConfirmation(id: String) {
        navigationSource.value = NavigationEvent.NavigateToConfirmationScreen(id = id)
    }

    /**
     * oomDestroy is passed through as the dialog's isBackButtonClicked flag and defaults to false.
     */
    fun showCancelDialog(oomDestroy: Boolean = false) {
        publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToConfirmAndSubmitActionsCancel())
        viewStateSource.value = ViewState.ShowExitDialog(
            stringResolverComponent.getString(StringResources.cancelDisputeTitle),
            stringResolverComponent.getString(StringResources.cancelDisputeMessage),
            oomDestroy
        )
    }

    fun onHomeItemSelected(
        itemId: Int,
        disputeInformationText: String,
        isDisputeMustBeSubmitted: Boolean
    ): Boolean {
        // Only android.R.id.home is consumed (returns true). isDisputeMustBeSubmitted becomes
        // oomDestroy, so when it is true the exit dialog shows even with empty text.
        return when (itemId) {
            android.R.id.home -> {
                handleExitRequest(
                    disputeInformationText,
                    oomDestroy = isDisputeMustBeSubmitted
                )
                true
            }
            else -> {
                false
            }
        }
    }

    fun setSubmitEnabled(loading: Boolean) {
        // Each branch emits a pair in order: DisableSubmit then EnableSubmit when not loading,
        // HideLoading then ShowLoading when loading.
        if (!loading) {
            viewStateSource.value = ViewState.DisableSubmit
            viewStateSource.value = ViewState.EnableSubmit
        } else {
            viewStateSource.value = ViewState.HideLoading
            viewStateSource.value = ViewState.ShowLoading
        }
    }

    /**
     * Empty input and input failing the regex produce the same error list and HideSubmitError.
     * Kotlin's Regex.matches must match the whole trimmed text.
     */
    fun onSubmitClicked(disputeInformationText: String) {
        if (disputeInformationText.isNotEmpty()) {
            val text = disputeInformationText.trim()
            val atLeastTwoWordsRegexFilter =
                AsYouTypeFilterType.SELECT_TRANSACTION_DISPUTE_INFORMATION_VALIDATE_AT_LEAST_TWO_WORDS.filterRegex
            if (atLeastTwoWordsRegexFilter.matches(text)) {
                // Errors are cleared and analytics published before the request is built from the
                // selected items' ids.
                viewStateSource.value = ViewState.ClearDisputeInformationErrors
                viewStateSource.value = ViewState.ShowDisputeInformationError(emptyList())
                viewStateSource.value = ViewState.ShowContent
                publishAnalyticsUseCase.publish(DordeToEvents.buildSelectDordeToConfirmAndSubmitActionsSubmit())
                submitTransactionDispute(
                    disputeInformationText = disputeInformationText,
                    transactionIds = collectTransactionIds(
                        transactionItems = selectedTransactionHistoryItems
                    )
                )
            } else {
                viewStateSource.value =
                    ViewState.ShowDisputeInformationError(
                        listOf(
                            StringResources.disputeInformationAtLeastTwoWords
                        )
                    )
                viewStateSource.value = ViewState.HideSubmitError
            }
        } else {
            viewStateSource.value =
                ViewState.ShowDisputeInformationError(
                    listOf(
                        StringResources.disputeInformationAtLeastTwoWords
                    )
                )
            viewStateSource.value = ViewState.HideSubmitError
        }
    }

    private fun onSubmitTransactionDisputeSuccess(transactionDisputeSubmission: String) {
        submitResultSource.value = UiResult.Success(transactionDisputeSubmission)
    }

    fun resetState() {
        viewStateSource.value = ViewState.ResetState
    }

    /**
     * States are emitted in sequences from one call, so observers see several states in a row.
     */
    sealed class ViewState {

        /**
         * Holds string resource ids; an empty list is emitted to clear the shown error.
         */
        data class ShowDisputeInformationError(val error: List<Int>) : ViewState()

        object ClearDisputeInformationErrors : ViewState()

        data class ShowDisputeInformationText(
            val text: String,
            val selectionIndex: Int
        ) : ViewState()

        object ShowContent : ViewState()

        object TruncateDisputeInformation : ViewState()

        object ShowLoading : ViewState()

        object HideLoading : ViewState()

        object EnableSubmit : ViewState()

        object DisableSubmit : ViewState()

        data class UpdateDisputeInformationCounterText(
            val disputeInformationLength: Int,
            val disputeInformationLimit: Int
        ) : ViewState()

        /**
         * isBackButtonClicked is always true from handleExitRequest and follows oomDestroy from
         * showCancelDialog.
         */
        data class ShowExitDialog(
            val title: String,
            val message: String,
            val isBackButtonClicked: Boolean
        ) : ViewState()

        object HideSubmitError : ViewState()

        object ResetState : ViewState()

        data class ShowSelectedTransactions(val transactionHistoryItem: List<BaseTransactionItem>) : ViewState()
    }

    sealed class NavigationEvent {
        object ClearNavigation : NavigationEvent()

        /**
         * accountId and transactionDate are passed as read from saved state and may be null.
         */
        data class NavigateToTransactionDetailsScreen(
            val transactionId: String,
            val accountId: String?,
            val transactionDate: Calendar?
        ) : NavigationEvent()

        data class NavigateToConfirmationScreen(
            val id: String
        ) : NavigationEvent()
    }

    companion object {
        /**
         * These keys must match the ones used when the screen's arguments were placed in the
         * SavedStateHandle.
         */
        private const val KEY_SELECTED_TRANSACTION_HISTORY_ITEM = "selected_transaction_history_item"
        private const val KEY_ACCOUNT_ID = "account_id"
        private const val KEY_TRANSACTION_ID = "transaction_id"
        private const val KEY_TRANSACTION_DATE = "transaction_date"
        private const val DISPUTE_REASON = "NotMe"
        /**
         * Truncation compares UTF-16 length against this cap, while the counter shows code points
         * against it.
         */
        private const val DISPUTE_EXPLANATION_CHAR_CAP = 240
    }

}
