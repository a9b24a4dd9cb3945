/*
 * Fetches the loan cashback summary for one account and publishes it as display items, plus
 * one-shot navigation and refresh events for the view. The account number and filter type come
 * from the saved state, and the release hook starts the fetch. The exit hook attaches the
 * subscriber that holds the success and failure callbacks through subscribeIfNeeded. Each fetch
 * publishes Hidden on subscribe, Loading on terminate, and then Success or an error result from
 * the handlers.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel

import steps.NextDoneAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import annotations.ObservedAnnotation
import app.cashback.model.LoanCashback
import au.com.mivozo.marketplace.common.application.BaseViewModel
import app.error.ValidationException
import app.datetime.toUri
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import ralrenia.mapping.LoanCashbackMapper
import app.loans.model.ManageLoanTopItem
import app.account.state.ContextInitializer
import app.ui.result.UiResult
import app.lifecycle.SingleSubscriber
import loan.usecase.LoanCashbackUseCase
import java.net.URI

class ManageLoanViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getLoanCashbackUseCase: LoanCashbackUseCase,
    private val navigationComponent: ContextInitializer
) : BaseViewModel() {

    /**
     * Takes onLoanCashbackSuccess and onLoanCashbackFailure as callbacks; loadLoanCashback adds
     * each fetch to it with +=.
     */
    @ObservedAnnotation
    private val disposables = SingleSubscriber(
        onSuccess = ::onLoanCashbackSuccess,
        onError = ::onLoanCashbackFailure
    )

    /**
     * Read once on first access and then cached, including a null when the key is absent; a null
     * makes loading and the NEXT action do nothing.
     */
    private val accountNumber = lazy {
        savedStateHandle.get<String>("account_number")
    }
    /**
     * May be null; it is passed unchanged to the fetch and to the cashback request event.
     */
    private val filterType = lazy {
        savedStateHandle.get<String>("filter_type")
    }

    private val _navigationEvents = SingleEventLiveData<NavigationEvent>()
    val navigationEventsLiveData: LiveData<NavigationEvent> = _navigationEvents.asLiveData()

    private val _refreshEvents = SingleEventLiveData<RefreshEvent>()
    val refreshEventsLiveData: LiveData<RefreshEvent> = _refreshEvents.asLiveData()

    private val _loanCashbackResult =
        SingleEventLiveData<UiResult<List<ManageLoanTopItem>>>()
    val loanCashbackResultLiveData: LiveData<UiResult<List<ManageLoanTopItem>>> = _loanCashbackResult
        .asLiveData()

    private val _screenTitle = MutableLiveData<String>()
    val screenTitleLiveData: LiveData<String> = _screenTitle

    sealed class RefreshEvent {
        object Refresh : RefreshEvent()
    }

    sealed class NavigationEvent {
        object NavigateBack : NavigationEvent()

        data class NavigateToLink(val url: URI) : NavigationEvent()

        data class NavigateToCashbackRequest(
            val navigationComponent: ContextInitializer,
            val screenTitle: String,
            val accountNumber: String,
            val filterType: String?
        ) : NavigationEvent()
    }

    override fun onExitHook() {
        super.onExitHook()
        disposables.subscribeIfNeeded()
    }

    override fun onReleaseHook() {
        super.onReleaseHook()
        loadLoanCashback()
    }

    private fun loadLoanCashback() {
        // Without an account number no fetch starts and the result LiveData keeps its previous
        // value.
        getAccountNumber()?.let { accountNumber ->
            disposables += getLoanCashbackUseCase.fetchLoanCashback(accountNumber, getFilterType())
                .doOnSubscribe {
                    _loanCashbackResult.setValue(UiResult.Hidden)
                }
                .doOnTerminate { setResultIdle() }
        }
    }

    private fun setResultIdle() {
        _loanCashbackResult.setValue(UiResult.Loading)
    }

    private fun onLoanCashbackFailure(throwable: Throwable) {
        when (throwable) {
            is ValidationException -> {
                // A ValidationException is shown as a no-network error; every other throwable
                // becomes a generic error.
                _loanCashbackResult.setValue(UiResult.NoNetworkError())
            }
            else -> {
                _loanCashbackResult.setValue(UiResult.GenericError())
            }
        }
    }

    /**
     * Navigates only for NEXT with an account number, then returns Unit; it returns null when NEXT
     * has no account number and Unit for other action types. Example: NEXT titled "Cashback" on
     * account "123" emits NavigateToCashbackRequest with that title, "123" and the current filter
     * type.
     */
    fun onActionItemClick(actionItem: ManageLoanTopItem.ActionItem): Unit? {
        return when (actionItem.actionType) {
            NextDoneAction.NEXT -> {
                getAccountNumber()?.let {
                    _navigationEvents.setValue(
                        NavigationEvent.NavigateToCashbackRequest(
                            navigationComponent = navigationComponent,
                            screenTitle = actionItem.title,
                            accountNumber = it,
                            filterType = getFilterType()
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * The refresh event is emitted even when no account number exists and the reload does nothing.
     */
    fun refresh() {
        _refreshEvents.setValue(RefreshEvent.Refresh)
        loadLoanCashback()
    }

    private fun getAccountNumber(): String? {
        return accountNumber.value
    }

    private fun getFilterType(): String? {
        return filterType.value
    }

    private fun onLoanCashbackSuccess(
        loanCashback: LoanCashback
    ) {
        _loanCashbackResult.setValue(
            UiResult.Success(
                LoanCashbackMapper.map(loanCashback.manageLoan)
            )
        )
    }

    /**
     * Returns true only for the toolbar home id, after emitting NavigateBack; other ids return
     * false so the caller can handle them.
     */
    fun handleHomeClick(menuId: Int): Boolean {
        return if (menuId == android.R.id.home) {
            _navigationEvents.setValue(NavigationEvent.NavigateBack)
            true
        } else {
            false
        }
    }

    companion object

    /**
     * toUri turns the OUR_BRANDS URL string into the URI carried by the link event.
     */
    fun navigateToOurBrands() {
        _navigationEvents.setValue(NavigationEvent.NavigateToLink((AppUrl.OUR_BRANDS.url).toUri()))
    }
}
