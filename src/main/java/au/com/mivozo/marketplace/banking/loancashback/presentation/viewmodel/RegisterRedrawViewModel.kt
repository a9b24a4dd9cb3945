/*
 * Loads the redraw details for the account id kept in saved state and publishes them as result
 * states, a title and navigation events for the screen. The load result goes through
 * registerRedrawSubscriber to registerRedrawSuccess or registerRedrawFailure. submit sends the
 * confirmation request through confirmationSubscriber. On success it emits a navigation event
 * carrying the mapped confirmation items. Both requests publish progress states to detailsSubject
 * while they run, and both do nothing when no account id was saved.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import app.cashback.model.RegisterRedrawConfirmation
import app.loans.model.ActionListItem
import app.loans.model.RegisterRedrawActionItem
import app.loans.model.RegisterRedrawDetails
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.error.XmlFailure
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import ralrenia.mapping.RalreNiaMapper
import ralrenia.mapping.RedrawConfirmationMapper
import resources.R
import app.ui.result.UiResult
import steps.ContinueAction
import app.lifecycle.SingleSubscriber
import loan.usecase.RegisterRedrawUseCase
import loan.usecase.RegisterRedrawWithInvalidation

class RegisterRedrawViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getRegisterRedrawUseCase: RegisterRedrawUseCase,
    private val requestRegisterRedrawUseCase: RegisterRedrawWithInvalidation
) : BaseViewModel() {

    /**
     * Set on each successful load and used only to supply the title.
     */
    private var nextActionItem: RegisterRedrawActionItem? = null

    @field:ObservedAnnotation
    private val registerRedrawSubscriber = SingleSubscriber<RegisterRedrawDetails>(
        onSuccess = ::registerRedrawSuccess,
        onError = ::registerRedrawFailure
    )

    @field:ObservedAnnotation
    private val confirmationSubscriber = SingleSubscriber<RegisterRedrawConfirmation>(
        onSuccess = ::onRegisterRedrawConfirmationSuccess,
        onError = ::onRegisterRedrawConfirmationFailure)

    /**
     * Read once on first use; if the key is absent it stays null for the life of the view model.
     */
    private val accountId: String? by lazy {
        savedStateHandle.get<String>("accountId")
    }

    private val navigationEvents = SingleEventLiveData<NavigationEvent>()
    val navigationEventsLiveData = navigationEvents.asLiveData()

    private val uiState = SingleEventLiveData<UiState>()
    val uiStateLiveData = uiState.asLiveData()

    private val detailsSubject = SingleEventLiveData<UiResult<RegisterRedrawDetails>>()
    val detailsLiveData = detailsSubject.asLiveData()

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private fun registerRedrawSuccess(registerRedrawDetails: RegisterRedrawDetails) {
        // single throws if the list has no NEXT item or more than one, so exactly one continue
        // action is expected.
        nextActionItem = registerRedrawDetails.onboardingActionItem.single { actionItem ->
            actionItem.actionType == ContinueAction.NEXT
        }
        mutableTitle.setValue(nextActionItem?.title)
        detailsSubject.setValue(UiResult.Success(registerRedrawDetails))
    }

    private fun registerRedrawFailure(error: Throwable) {
        // XmlFailure is reported as a network error; every other throwable becomes a generic
        // error.
        if (error is XmlFailure) {
            detailsSubject.setValue(UiResult.NoNetworkError())
        } else {
            detailsSubject.setValue(UiResult.GenericError())
        }
    }

    /**
     * With a null account id nothing is emitted and the expression evaluates to null.
     */
    private fun onRegisterRedrawConfirmationSuccess(registerRedraw: RegisterRedrawConfirmation) =
        accountId?.let { accountId ->
            navigationEvents.setValue(
                NavigationEvent.NavigateToRegisterRedrawSubmission(
                    accountId,
                    RedrawConfirmationMapper.map(registerRedraw)))
        }

    private fun onRegisterRedrawConfirmationFailure(error: Throwable) {
        // Failures of the confirmation request are shown the same way as load failures.
        registerRedrawFailure(error)
    }

    private fun requestRegisterRedrawConfirmation() {
        accountId?.let { accountId ->
            val registerRedrawSingle = requestRegisterRedrawUseCase.registerRedrawAndInvalidate(accountId)
                .doOnSubscribe {
                    // The Updating state with the loading text is shown from the moment the
                    // request is subscribed.
                    detailsSubject.setValue(UiResult.Updating(R.string.loading_requests))
                }
                .doFinally { detailsSubject.setValue(UiResult.Loading) }
            confirmationSubscriber.subscribe(registerRedrawSingle)
        }
    }

    private fun loadRegisterRedraw() {
        accountId?.let { accountId ->
            val registerRedrawSingle = getRegisterRedrawUseCase.fetchRegisterRedraw(accountId)
                .map { registerRedraw -> RalreNiaMapper.map(registerRedraw) }
                .doOnSubscribe { detailsSubject.setValue(UiResult.Hidden) }
                .doOnTerminate { detailsSubject.setValue(UiResult.Loading) }
            registerRedrawSubscriber.subscribe(registerRedrawSingle)
        }
    }

    override fun onExitHook() {
        super.onExitHook()
        // Only the details subscriber is handed to subscribeIfNeeded here; the confirmation
        // subscriber is not.
        registerRedrawSubscriber.subscribeIfNeeded()
    }

    override fun onReleaseHook() {
        super.onReleaseHook()
        // Each call to this hook starts a new load of the details.
        loadRegisterRedraw()
    }

    fun retry() {
        // Refreshing is emitted before the reload, so observers see it ahead of the new Hidden and
        // result states.
        uiState.setValue(UiState.Refreshing)
        loadRegisterRedraw()
    }

    fun submit() {
        requestRegisterRedrawConfirmation()
    }

    fun onMenuItemSelected(itemId: Int): Boolean {
        // Only the home item is consumed; returning false leaves every other item to other
        // handlers.
        return if (itemId == android.R.id.home) {
            navigationEvents.setValue(NavigationEvent.NavigateBack)
            true
        } else {
            false
        }
    }

    sealed class UiState {
        object Refreshing : UiState()
    }

    sealed class NavigationEvent {
        object NavigateBack : NavigationEvent()
        data class NavigateToRegisterRedrawSubmission(val accountId: String,
            val confirmationItems: List<ActionListItem>) : NavigationEvent()
    }

    companion object
}
