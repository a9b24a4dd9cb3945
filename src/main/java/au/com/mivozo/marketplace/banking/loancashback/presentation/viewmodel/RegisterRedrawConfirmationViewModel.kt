/*
 * Shows a redraw registration confirmation and registers the redraw for the saved account id. The
 * release hook first publishes the confirmation items passed in the saved state, then starts the
 * registration call. The exit hook attaches the subscriber that holds the success and failure
 * callbacks through subscribeIfNeeded. The result goes Hidden on subscribe and Loading when the
 * call finishes, then Success with mapped items from the success handler; a failure publishes
 * nothing. Copy and back actions become one-shot view and navigation events.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import app.cashback.model.RegisterRedrawConfirmation
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import ralrenia.mapping.RedrawConfirmationMapper
import app.loans.model.ActionListItem
import app.ui.result.UiResult
import app.lifecycle.SingleSubscriber
import loan.usecase.RegisterRedrawWithInvalidation

class RegisterRedrawConfirmationViewModel(
    savedStateHandle: SavedStateHandle,
    private val requestRegisterRedrawUseCase: RegisterRedrawWithInvalidation
) : BaseViewModel() {

    @ObservedAnnotation
    private val disposables = SingleSubscriber(
        onSuccess = ::onRegisterRedrawConfirmationSuccess,
        onError = ::onRegisterRedrawConfirmationFailure
    )

    /**
     * Read once on first access and cached; a null id means registerRedraw starts no call.
     */
    private val accountId = lazy {
        savedStateHandle.get<String>("accountId")
    }
    /**
     * Null when the key is absent, and that null is posted unchanged to confirmationItemsState.
     */
    private val confirmationItems = lazy {
        savedStateHandle.get<List<ActionListItem>>("confirmationItems")
    }

    private val confirmationItemsState = MutableLiveData<List<ActionListItem>>()
    val confirmationItemsLiveData: LiveData<List<ActionListItem>> = confirmationItemsState

    private val viewEvents = SingleEventLiveData<ViewEvent>()
    val viewEventsLiveData = viewEvents.asLiveData()

    private val registrationResultState = SingleEventLiveData<UiResult<List<ActionListItem>>>()
    val registrationResultLiveData = registrationResultState.asLiveData()

    private val navigationEvents = SingleEventLiveData<RegisterNavigationEvent>()
    val navigationEventsLiveData = navigationEvents.asLiveData()

    sealed class ViewEvent {
        data class CopyToClipboard(val referenceNumber: String) : ViewEvent()
    }

    sealed class RegisterNavigationEvent {
        object NavigateBack : RegisterNavigationEvent()
    }

    override fun onExitHook() {
        super.onExitHook()
        disposables.subscribeIfNeeded()
    }

    override fun onReleaseHook() {
        super.onReleaseHook()
        // The items are published before the call starts, so they show whether the registration
        // succeeds, fails or never runs.
        confirmationItemsState.setValue(getConfirmationItems())
        registerRedraw()
    }

    private fun registerRedraw() {
        getAccountId()?.let { accountId ->
            disposables += requestRegisterRedrawUseCase.registerRedrawAndInvalidate(accountId)
                .doOnSubscribe {
                    registrationResultState.setValue(UiResult.Hidden)
                }
                .doFinally {
                    onRegistrationFinished()
                }
        }
    }

    private fun onRegistrationFinished() {
        registrationResultState.setValue(UiResult.Loading)
    }

    /**
     * Only emits the given reference number as a one-shot event; this view model never touches the
     * clipboard itself.
     */
    fun copyReferenceNumber(referenceNumber: String) {
        viewEvents.setValue(
            ViewEvent.CopyToClipboard(
                referenceNumber = referenceNumber
            )
        )
    }

    private fun onRegisterRedrawConfirmationFailure(throwable: Throwable) {
        // Failures are not reported to the view.
    }

    private fun onRegisterRedrawConfirmationSuccess(
        registerRedrawConfirmation: RegisterRedrawConfirmation
    ) {
        registrationResultState.setValue(
            UiResult.Success(
                RedrawConfirmationMapper.map(registerRedrawConfirmation)
            )
        )
    }

    private fun getAccountId(): String? {
        return accountId.value
    }

    private fun getConfirmationItems(): List<ActionListItem>? {
        return confirmationItems.value
    }

    companion object

    /**
     * The back press and the toolbar home item emit the same NavigateBack event.
     */
    fun onBackClick() {
        navigationEvents.setValue(RegisterNavigationEvent.NavigateBack)
    }

    /**
     * Returns true only for the home id; other menu ids return false and emit nothing.
     */
    fun onHomeOptionSelected(menuId: Int): Boolean {
        return if (menuId == android.R.id.home) {
            navigationEvents.setValue(RegisterNavigationEvent.NavigateBack)
            true
        } else {
            false
        }
    }
}
