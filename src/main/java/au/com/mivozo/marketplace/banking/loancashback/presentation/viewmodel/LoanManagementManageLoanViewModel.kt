/*
 * Loads the manage-loan details for the account id stored in the saved state, maps them into a
 * display item and publishes the state through LiveData. Loads start from onReleaseHook or refresh
 * and run through the SingleSubscriber, whose callbacks set the success or error state. onExitHook
 * asks it to subscribe if needed. Without an account id, no load starts and no onboarding
 * navigation is emitted.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.account.state.ContextInitializer
import app.cashback.model.ManageLoan
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.loans.model.ManageLoanDetailsItem
import app.ui.result.UiResult
import au.com.mivozo.marketplace.common.application.BaseViewModel
import annotations.ObservedAnnotation
import mapping.ManageLoanMapper
import loan.usecase.ManageLoanUseCase

class LoanManagementManageLoanViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getManageLoanDetailsUseCase: ManageLoanUseCase,
    private val navigationComponent: ContextInitializer,
    ) : BaseViewModel() {
    sealed class NavigationCommand {
        object NavigateBack : NavigationCommand()
        /**
         * Carries the ContextInitializer along with the account id, so the view can start the
         * onboarding.
         */
        data class NavigateToRegisterRedrawOnboarding(val navigationComponent: ContextInitializer, val accountId: String) : NavigationCommand()
    }

    sealed class Action {
        object Refresh : Action()
    }

    private val navigationInternal = SingleEventLiveData<NavigationCommand>()
    val navigation = navigationInternal.asLiveData()

    private val internalState = SingleEventLiveData<UiResult<ManageLoanDetailsItem>>()
    val state: LiveData<UiResult<ManageLoanDetailsItem>> = internalState.asLiveData()

    private val mutableSelectedAccount = MutableLiveData<String>()
    val selectedAccount: LiveData<String> = mutableSelectedAccount

    @ObservedAnnotation
    private val disposables =
        SingleSubscriber(::onLoanManagementSuccess, ::onLoanManagementFailure)

    private val refreshInternal = SingleEventLiveData<Action>()
    val refreshSignals: LiveData<Action> = refreshInternal.asLiveData()

    /**
     * Read from the saved-state arguments on first access, and null when the key is absent.
     */
    private val accountId by lazy { savedStateHandle.get<String>(PARAM_ACCOUNTID) }

    override fun onExitHook() {
        super.onExitHook()
        disposables.subscribeIfNeeded()
    }

    override fun onReleaseHook() {
        super.onReleaseHook()
        loadManageLoan()
    }

    private fun loadManageLoan() {
        // When the account id is missing, the call is skipped and no state is emitted.
        accountId?.let { accountId ->
            val loadManageLoanSingle = getManageLoanDetailsUseCase
                .fetchManageLoan(accountId).doOnSubscribe {
                    // Hidden is set when the call is subscribed.
                    internalState.value = UiResult.Hidden
                }.doOnTerminate {
                    // Runs just before the result is passed on and sets Loading, which the success
                    // or error state then replaces.
                    resetState()
                }
            disposables.subscribe(loadManageLoanSingle)
        }
    }

    private fun onLoanManagementSuccess(manageLoan: ManageLoan) {
        // The raw ManageLoan is mapped in this callback rather than inside the stream.
        val manageLoanDetailsItem = ManageLoanMapper.toManageLoanDetailsItem(manageLoan)
        internalState.value = UiResult.Success(manageLoanDetailsItem)
    }

    private fun onLoanManagementFailure(error: Throwable) {
        // XmlFailure shows the no-network state, and any other error shows the generic one.
        when (error) {
            is XmlFailure -> {
                internalState.value = UiResult.NoNetworkError()
            }
            else -> {
                internalState.value = UiResult.GenericError()
            }
        }
    }

    private fun resetState() {
        internalState.value = UiResult.Loading
    }

    /**
     * Emits a Refresh event and reloads, and the reload again does nothing without an account id.
     */
    fun refresh(){
        refreshInternal.value =
            Action.Refresh
        loadManageLoan()
    }

    fun onOptionsItemSelected(id: Int): Boolean {
        // True only for the home (up) button, meaning the menu event was consumed.
        return if (id == android.R.id.home) {
            navigationInternal.value = NavigationCommand.NavigateBack
            true
        } else {
            false
        }
    }

    fun navigateToRegisterRedrawOnboarding(){
        // Emits no command when the account id is missing.
        accountId?.let { accountId ->
            navigationInternal.value = NavigationCommand.NavigateToRegisterRedrawOnboarding(
                navigationComponent, accountId
            )
        }
    }

    companion object {
        const val PARAM_ACCOUNTID = "accountId"
    }
}
